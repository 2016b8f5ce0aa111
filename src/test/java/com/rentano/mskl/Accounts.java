/*
 * Creates accounts and plans by calling the replacement server's HTTP API directly, at the base
 * URL in the system property mskl.server, so tests can start from a prepared state. signUp chains
 * three requests in the order the server needs: request a code, register with the code read from
 * the server's store, then log in for the token. The other helpers make unique phone numbers, date
 * and time strings relative to now, and plan bodies shaped like the add-plan form's.
 */
package com.rentano.mskl;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import mskl.server.MsklServer;

/** Users put into the replacement server over its own requests, as the app would. */
class Accounts {

    /**
     * Seeded from the clock modulo 100000 so separate runs start at different numbers; the atomic
     * counter keeps concurrent callers from getting the same one.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** A phone number no test has used. */
    static String newMobile() {
        // 139 followed by the counter padded to 8 digits, so 12346 gives 13900012346.
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    static JsonObject post(String path, String body) throws Exception {
        // | becomes %7C so that tokens containing it can travel in the path; Proxy.NO_PROXY skips
        // any proxy configured for the JVM.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mskl.server") + path.replace("|", "%7C"))
                .openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw IOException. The \A delimiter makes next()
        // return the whole body as one token, and an empty body throws NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Registers a new user with the given password and returns the login token. */
    static String signUp(MsklServer server, String mobile, String password) throws Exception {
        post("/app-api/api/verificationCode/register/" + mobile, "");
        String code = server.store.codes.get("register:" + mobile);
        // Values are joined in unescaped, so they must not contain quotes or backslashes.
        post("/app-api/api/mskluser/register", "{\"mobile\":\"" + mobile + "\",\"verificationCode\":\"" + code
                + "\",\"password\":\"" + password + "\",\"invitationCode\":\"\"}");
        // The login reply's data field holds the token.
        return post("/app-api/api/appuser/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
                .get("data").getAsString();
    }

    static String day(int offset) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // An offset of -1 gives yesterday, 0 today and 1 tomorrow, formatted as yyyy-MM-dd.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * A time later today (HH:mm), up to 45 minutes from now. In the last 3 minutes of a day it
     * first waits for the next one, so that "today" holds a later minute.
     */
    static String laterToday() throws InterruptedException {
        java.util.Calendar later = java.util.Calendar.getInstance();
        long toMidnight = 24 * 3600_000L - (later.get(java.util.Calendar.HOUR_OF_DAY) * 3600_000L
                + later.get(java.util.Calendar.MINUTE) * 60_000L + later.get(java.util.Calendar.SECOND) * 1000L);
        // At 23:58:30, 90,000 ms remain, which is under 180,000, so it sleeps 91 s and retries
        // just after midnight.
        if (toMidnight < 3 * 60_000L) {
            Thread.sleep(toMidnight + 1000);
            return laterToday();
        }
        // Adds 45 minutes or half the time left, whichever is less: at 10:00 the result is 10:45;
        // at 23:00, half of the remaining 60 minutes gives 23:30.
        later.add(java.util.Calendar.MILLISECOND, (int) Math.min(45 * 60_000L, toMidnight / 2));
        return new java.text.SimpleDateFormat("HH:mm").format(later.getTime());
    }

    /** Saves a plan of a known medicine, under its two names, as the add-plan form does and returns the server's reply. */
    static JsonObject savePlan(String token, String medicalName, String startDate, String endDate, String... times) throws Exception {
        String normalName = null;
        // Reads the medicine list from the server's seed data. If several entries match, the last
        // one wins. If none matches, normalName stays null and is sent as the text null.
        for (com.google.gson.JsonElement medicine : MsklServer.start().store.seed.getAsJsonArray("medicines")) {
            if (medicalName.equals(medicine.getAsJsonObject().get("medicalName").getAsString())) {
                normalName = medicine.getAsJsonObject().get("normalName").getAsString();
            }
        }
        StringBuilder body = new StringBuilder("{\"medicalName\":\"" + medicalName + "\",\"normalName\":\"" + normalName
                + "\",\"manufacturer\":\"某药厂\",\"dailyTimes\":\"" + times.length + "\",\"dose\":1.5,\"mediniceInit\":\"片\","
                + "\"startDate\":\"" + startDate + "\",\"endDate\":\"" + endDate + "\"");
        for (int i = 0; i < times.length; i++) {
            // Times become alarmTime1, alarmTime2 and so on, in order, and dailyTimes is their
            // count, so two times give "2".
            body.append(",\"alarmTime").append(i + 1).append("\":\"").append(times[i]).append("\"");
        }
        return post("/app-api/api/treatPlan/saveTeantPlan/" + token, body.append("}").toString());
    }

    /** Signs a new user in on this device, as login does, and returns the token. */
    static String signIn(MsklServer server, Context context) throws Exception {
        String mobile = newMobile();
        String token = signUp(server, mobile, "secret1");
        // commit writes synchronously, so the token and mobile are in the config prefs before the
        // next screen opens.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("mobile", mobile).commit();
        return token;
    }
}
