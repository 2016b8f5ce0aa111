/*
 * Part of the replacement backend server: its state in memory and the rules that derive doses,
 * day states, counters, messages and reviews from what the app stored.
 */
package mskl.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** A dose still waiting this long after its time is missed. */
    static final long DOSE_WINDOW_MS = 2 * 60 * 60 * 1000L;

    public final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    final List<Plan> plans = new ArrayList<>();
    final List<Dose> doses = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<Integer, List<Integer>> joined = new HashMap<>();
    /** How long a submitted identity, card or medical record stays under review. */
    public long reviewMillis = Long.parseLong(System.getProperty("mskl.reviewMillis", "30000"));
    private int nextId = 1;

    static class User {
        int id;
        String mobile, password, nickName, sex, age, photo, email, comeFrom, tradePwd, invitationCode;
        int balance;
        Review identity, bankcard, medRecord;
        Map<String, String> card;
        String medRecordType = "病例";
        final List<Map<String, Object>> cashouts = new ArrayList<>();
        final List<Map<String, Object>> guardians = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    /** Under review (1) until reviewMillis after it was submitted, then approved (2). */
    class Review {
        final long submittedAt = System.currentTimeMillis();

        int status() {
            return System.currentTimeMillis() - submittedAt >= reviewMillis ? 2 : 1;
        }
    }

    static class Plan {
        int id, userId;
        String medicalName, normalName, manufacturer, dailyTimes, dose, unit;
        Date startDate, endDate;
        String[] alarmTimes;
        long updated;
        /** A deleted plan keeps its doses, so that the app can still find them to cancel their alarms. */
        boolean deleted;
    }

    static class Dose {
        int id, slot;
        Plan plan;
        Date alarm;
        int status = 1;
        String mood, words;
        Date finishAt;
    }

    static class Message {
        int id;
        String title, digest, content;
        long createdAt = System.currentTimeMillis();
        boolean read;
    }

    Store(JsonObject seed) {
        this.seed = seed;
    }

    int newId() {
        return nextId++;
    }

    User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    String newToken(User user) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            hex.append(Integer.toHexString(MsklServer.RANDOM.nextInt(16)));
        }
        String token = user.id + "|" + hex;
        tokens.put(token, user);
        return token;
    }

    /** Makes a code for the phone and the purpose, and prints it in place of an SMS. */
    void sendCode(String purpose, String mobile) {
        String code = MsklServer.newCode();
        codes.put(purpose + ":" + mobile, code);
        MsklServer.log("SMS to " + mobile + " (" + purpose + "): " + code);
    }

    boolean checkCode(String purpose, String mobile, String code) {
        return code != null && code.equals(codes.get(purpose + ":" + mobile));
    }

    void message(User user, String title, String content) {
        Message message = new Message();
        message.id = newId();
        message.title = title;
        message.content = content;
        message.digest = content.length() > 30 ? content.substring(0, 30) + "…" : content;
        user.messages.add(0, message);
    }

    /**
     * Makes the plan's doses from the given time on: one a day from its start to its end at each
     * reminder time. The plan's waiting doses after that time give way to them; a new dose keeps
     * the id (its alarm's) of the one it replaces on the same day and reminder slot.
     */
    void makeDoses(Plan plan, Date from) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        for (Iterator<Dose> waiting = doses.iterator(); waiting.hasNext(); ) {
            Dose dose = waiting.next();
            if (dose.plan == plan && dose.status == 1 && dose.alarm.after(from)) {
                ids.put(MsklServer.format(dose.alarm, "yyyy-MM-dd") + "#" + dose.slot, dose.id);
                waiting.remove();
            }
        }
        Calendar day = MsklServer.day(plan.startDate);
        while (!day.getTime().after(plan.endDate)) {
            String date = MsklServer.format(day.getTime(), "yyyy-MM-dd");
            for (int slot = 0; slot < plan.alarmTimes.length; slot++) {
                Dose dose = new Dose();
                Integer kept = ids.get(date + "#" + slot);
                dose.id = kept != null ? kept : newId();
                dose.slot = slot;
                dose.plan = plan;
                dose.alarm = MsklServer.parse(date + " " + plan.alarmTimes[slot], "yyyy-MM-dd HH:mm");
                if (dose.alarm.after(from)) {
                    doses.add(dose);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        doses.sort((a, b) -> a.alarm.compareTo(b.alarm));
    }

    /** The user's doses, those whose window has passed marked missed (with a message, once). */
    List<Dose> doses(User user) {
        List<Dose> mine = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Dose dose : doses) {
            if (dose.plan.userId != user.id || dose.plan.deleted) {
                continue;
            }
            if (dose.status == 1 && dose.alarm.getTime() + DOSE_WINDOW_MS < now) {
                dose.status = 3;
                message(user, "漏服提醒", "您" + MsklServer.format(dose.alarm, "MM月dd日HH:mm") + "的" + dose.plan.medicalName
                        + "还没有服用，请及时补服。");
            }
            mine.add(dose);
        }
        return mine;
    }

    Plan plan(User user, String id) {
        for (Plan plan : plans) {
            if (plan.userId == user.id && !plan.deleted && String.valueOf(plan.id).equals(id)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * The state of each day that has doses: 3 when one was missed, else 4 when a plan ends that
     * day (time to buy more), else 2 when all were taken.
     */
    Map<String, Integer> dayStates(User user) {
        Map<String, List<Dose>> byDay = new LinkedHashMap<>();
        for (Dose dose : doses(user)) {
            byDay.computeIfAbsent(MsklServer.format(dose.alarm, "yyyy-MM-dd"), k -> new ArrayList<>()).add(dose);
        }
        Map<String, Integer> states = new LinkedHashMap<>();
        for (Map.Entry<String, List<Dose>> entry : byDay.entrySet()) {
            boolean missed = false, allTaken = true, ending = false;
            for (Dose dose : entry.getValue()) {
                missed |= dose.status == 3;
                allTaken &= dose.status == 2 || dose.status == 4;
                ending |= MsklServer.format(dose.plan.endDate, "yyyy-MM-dd").equals(entry.getKey());
            }
            if (missed) {
                states.put(entry.getKey(), 3);
            } else if (ending) {
                states.put(entry.getKey(), 4);
            } else if (allTaken) {
                states.put(entry.getKey(), 2);
            }
        }
        return states;
    }

    Map<String, Object> doseJson(Dose dose, User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msklTreatlogId", String.valueOf(dose.id));
        row.put("userId", String.valueOf(user.id));
        row.put("userMobile", user.mobile);
        row.put("treatPlanId", String.valueOf(dose.plan.id));
        row.put("msklMedicineId", "");
        row.put("takenStatus", String.valueOf(dose.status));
        row.put("takenMood", dose.mood == null ? "" : dose.mood);
        row.put("takenWords", dose.words == null ? "" : dose.words);
        row.put("setAlarm", MsklServer.format(dose.alarm, "yyyy-MM-dd HH:mm:ss"));
        row.put("updateDatetime", MsklServer.format(new Date(dose.plan.updated), "yyyy-MM-dd HH:mm:ss"));
        row.put("medicalName", dose.plan.medicalName);
        row.put("normalName", dose.plan.normalName);
        row.put("finishAt", dose.finishAt == null ? "" : MsklServer.format(dose.finishAt, "yyyy-MM-dd HH:mm:ss"));
        row.put("dose", dose.plan.dose);
        row.put("mediniceInit", dose.plan.unit);
        row.put("isDeleted", dose.plan.deleted ? 1 : 0);
        row.put("planEndDate", dose.plan.endDate.getTime());
        return row;
    }

    Map<String, Object> planJson(Plan plan) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msklTreatplanId", String.valueOf(plan.id));
        row.put("userId", String.valueOf(plan.userId));
        row.put("medicalName", plan.medicalName);
        row.put("normalName", plan.normalName);
        row.put("manufacturer", plan.manufacturer);
        row.put("dailyTimes", plan.dailyTimes);
        for (int i = 0; i < 5; i++) {
            row.put("alarmTime" + (i + 1), i < plan.alarmTimes.length ? plan.alarmTimes[i] : "");
        }
        row.put("dose", plan.dose);
        row.put("startDate", String.valueOf(plan.startDate.getTime()));
        row.put("endDate", String.valueOf(plan.endDate.getTime()));
        row.put("status", "1");
        row.put("updateDatetime", String.valueOf(plan.updated));
        row.put("mediniceInit", plan.unit);
        return row;
    }

    JsonObject medicine(String key, String value) {
        for (JsonElement element : seed.getAsJsonArray("medicines")) {
            JsonObject medicine = element.getAsJsonObject();
            if (MsklServer.str(medicine, key) != null && MsklServer.str(medicine, key).contains(value)) {
                return medicine;
            }
        }
        return null;
    }

    byte[] image(String path) throws IOException {
        if (images.containsKey(path)) {
            return images.get(path);
        }
        InputStream in = MsklServer.class.getResourceAsStream("/img" + path);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
