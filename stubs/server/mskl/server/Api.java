/*
 * Part of the replacement backend server: the app's requests, one route each, answered from the
 * state in Store.
 */
package mskl.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mskl.server.MsklServer.fail;
import static mskl.server.MsklServer.format;
import static mskl.server.MsklServer.ok;
import static mskl.server.MsklServer.page;
import static mskl.server.MsklServer.parse;
import static mskl.server.MsklServer.str;

/**
 * Registers the server's routes, each a lambda that reads the path segments (a) and the JSON body
 * (b) and answers with ok or fail maps built from the in-memory Store. Accounts are keyed by
 * mobile number, and a verification code from sendCode is checked by checkCode and removed once
 * registration or a password reset uses it. Plans are deleted by setting a flag, so their doses
 * stay in s.doses. Saving a bank card needs an identity upload first. Cash-out needs a card whose
 * review status is 2 and the trade password, and joining a promotion needs a case record whose
 * review status is 2.
 */
class Api {

    static void register(MsklServer server) {
        final Store s = server.store;

        // ---- version ----
        server.route("/app-api/api/version/getInfo/*", (a, b) -> ok(s.seed.get("version"), "查询成功"));

        // ---- account entry ----
        server.route("/app-api/api/appuser/isUserMobileRegisted", (a, b) -> {
            boolean registered = s.users.containsKey(str(b, "mobile"));
            Map<String, Object> reply = ok(registered, registered ? "该手机号已注册" : "该手机号未注册");
            return reply;
        });
        server.route("/app-api/api/appuser/login", (a, b) -> {
            Store.User user = s.users.get(str(b, "mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!user.password.equals(str(b, "password"))) {
                return fail("密码错误");
            }
            return ok(s.newToken(user), "登录成功");
        });
        server.route("/app-api/api/verificationCode/register/*", (a, b) -> {
            s.sendCode("register", a.get(0));
            return ok(true, "验证码已发送");
        });
        server.route("/app-api/api/verificationCode/checkRegisteVerificationCode", (a, b) -> {
            boolean valid = s.checkCode("register", str(b, "mobile"), str(b, "verificationCode"));
            return ok(valid, valid ? "验证码正确" : "验证码错误");
        });
        server.route("/app-api/api/mskluser/register", (a, b) -> {
            String mobile = str(b, "mobile");
            if (s.users.containsKey(mobile)) {
                return fail("该手机号已注册");
            }
            if (!s.checkCode("register", mobile, str(b, "verificationCode"))) {
                return fail("验证码错误");
            }
            String password = str(b, "password");
            if (password == null || password.length() < 6) {
                return fail("密码不能少于6位");
            }
            Store.User user = new Store.User();
            user.id = s.newId();
            user.mobile = mobile;
            user.password = password;
            user.invitationCode = str(b, "invitationCode");
            s.users.put(mobile, user);
            s.codes.remove("register:" + mobile);
            return ok(null, "注册成功");
        });
        server.route("/app-api/api/verificationCode/getLoginPsw/*", (a, b) -> {
            if (!s.users.containsKey(a.get(0))) {
                return fail("该手机号未注册");
            }
            s.sendCode("password", a.get(0));
            return ok(true, "验证码已发送");
        });
        server.route("/app-api/api/verificationCode/checkPswVerificationCode", (a, b) -> {
            boolean valid = s.checkCode("password", str(b, "mobile"), str(b, "verificationCode"));
            return ok(valid, valid ? "验证码正确" : "验证码错误");
        });
        server.route("/app-api/api/appuser/getLoginPassword", (a, b) -> {
            Store.User user = s.users.get(str(b, "mobile"));
            if (user == null || !s.checkCode("password", user.mobile, str(b, "verificationCode"))) {
                return fail("验证码错误");
            }
            user.password = str(b, "newPassword");
            s.codes.remove("password:" + user.mobile);
            return ok(null, "密码已重置");
        });
        server.route("/app-api/api/appuser/updateLoginPassword", -1, (user, a, b) -> {
            if (!user.password.equals(str(b, "oldPassword"))) {
                return fail("原密码错误");
            }
            user.password = str(b, "newPassword");
            return ok(null, "密码修改成功");
        });
        server.route("/app-api/api/appuser/logout", (a, b) -> {
            s.tokens.remove(str(b, "token"));
            return ok(true, "已退出登录");
        });

        // ---- personal info ----
        server.route("/app-api/api/appuser/getUserInfo", -1, (user, a, b) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickName", user.nickName);
            data.put("sex", user.sex);
            data.put("age", user.age);
            data.put("photo", user.photo);
            data.put("email", user.email);
            data.put("comeFrom", user.comeFrom);
            data.put("mobile", user.mobile);
            return ok(data, "查询成功");
        });
        server.route("/app-api/api/appuser/addOrUpdateUserExtInfo", -1, (user, a, b) -> {
            String photo = str(b, "photo");
            if (photo != null && !photo.isEmpty()) {
                user.photo = "/photo/" + user.id + "-" + s.newId() + ".png";
                s.images.put(user.photo, MsklServer.decodeBase64(photo));
            }
            user.nickName = str(b, "nickName");
            user.sex = str(b, "sex");
            user.age = str(b, "age");
            user.comeFrom = str(b, "comeFrom");
            user.email = str(b, "email");
            return ok(true, "保存成功");
        });
        server.route("/app-api/api/medRecord/select/*", 0, (user, a, b) -> {
            if (user.medRecord == null) {
                return ok(null, "没有病例");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userName", user.mobile);
            data.put("userRealName", user.card == null ? user.nickName : user.card.get("userRealName"));
            data.put("medRecordType", user.medRecordType);
            data.put("medRecordStatus", user.medRecord.status());
            data.put("medRecordCreadtime", user.medRecord.submittedAt);
            data.put("userId", user.id);
            return ok(data, "查询成功");
        });

        // ---- guardian ----
        server.route("/service-api/api/verificationCode/getAddoverseerCheckcode/*", (a, b) -> {
            s.sendCode("overseer", a.get(0));
            return ok(true, "验证码已发送");
        });
        server.route("/app-api/api/overseer/insert/*", 0, (user, a, b) -> {
            String mobile = str(b, "overseerMobile");
            if (!s.checkCode("overseer", mobile, str(b, "verificationCode"))) {
                return ok(false, "验证码错误");
            }
            Map<String, Object> guardian = new LinkedHashMap<>();
            guardian.put("id", String.valueOf(s.newId()));
            guardian.put("userId", String.valueOf(user.id));
            guardian.put("userMobile", user.mobile);
            guardian.put("overseer", str(b, "overseer"));
            guardian.put("overseerMobile", mobile);
            guardian.put("kindred", str(b, "kindred"));
            guardian.put("updateDatetime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            user.guardians.add(guardian);
            s.codes.remove("overseer:" + mobile);
            return ok(true, "添加成功");
        });
        server.route("/mskl-api/api/overseer/select/*", 0, (user, a, b) -> ok(user.guardians, "查询成功"));
        server.route("/service-api/api/overseer/delete/*/*", 0, (user, a, b) -> {
            boolean removed = user.guardians.removeIf(g -> a.get(1).equals(g.get("id")));
            return removed ? ok(true, "删除成功") : fail("没有这位监护人");
        });

        // ---- settings ----
        server.route("/mskl-api/api/feedback/insert/*", 0, (user, a, b) -> {
            String text = str(b, "feedbackMsg");
            if (text == null || text.trim().isEmpty()) {
                return ok(false, "反馈内容不能为空");
            }
            user.feedback.add(text);
            return ok(true, "感谢您的反馈");
        });

        // ---- medicines ----
        server.route("/app-api/api/appmedicine/*", (a, b) -> {
            JsonObject medicine = s.medicine("barCode", a.get(0));
            return medicine == null || !a.get(0).equals(str(medicine, "barCode")) ? fail("没有找到此药品") : ok(withPinyin(medicine), "查询成功");
        });
        server.route("/health-api/api/medicine/all", (a, b) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement element : s.seed.getAsJsonArray("medicines")) {
                all.add(withPinyin(element.getAsJsonObject()));
            }
            return ok(all, "查询成功");
        });
        server.route("/health-api/api/medicine/queryByName/*", (a, b) -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement element : s.seed.getAsJsonArray("medicines")) {
                JsonObject medicine = element.getAsJsonObject();
                if (str(medicine, "medicalName").contains(a.get(0)) || str(medicine, "normalName").contains(a.get(0))) {
                    hits.add(withPinyin(medicine));
                }
            }
            return ok(hits, hits.isEmpty() ? "没有找到此药品" : "查询成功");
        });

        // ---- plans ----
        server.route("/app-api/api/treatPlan/check/*/*", 1, (user, a, b) -> {
            boolean exists = false;
            for (Store.Plan plan : s.plans) {
                exists |= plan.userId == user.id && !plan.deleted && plan.medicalName.equals(a.get(0));
            }
            return ok(exists, exists ? "该药品已有服药计划" : "可以添加");
        });
        server.route("/app-api/api/treatPlan/saveTeantPlan/*", 0, (user, a, b) -> {
            Store.Plan plan = new Store.Plan();
            plan.id = s.newId();
            plan.userId = user.id;
            if (!fillPlan(plan, b)) {
                return fail("计划信息不完整");
            }
            s.plans.add(plan);
            s.makeDoses(plan, new Date(0));
            s.message(user, "用药计划已添加", "您已添加" + plan.medicalName + "的服药计划，每天" + plan.dailyTimes + "次，每次"
                    + plan.dose + plan.unit + "，到时间我们会提醒您。");
            Map<String, Object> reply = ok(true, "保存成功");
            reply.put("date", true);
            return reply;
        });
        server.route("/app-api/api/treatPlan/select/*", 0, (user, a, b) -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Plan plan : s.plans) {
                if (plan.userId == user.id && !plan.deleted) {
                    rows.add(s.planJson(plan));
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/plan-api/api/treatPlan/updateTeantPlan/*", 0, (user, a, b) -> {
            Store.Plan plan = s.plan(user, str(b, "msklTreatplanId"));
            if (plan == null) {
                return fail("没有这个计划");
            }
            if (!fillPlan(plan, b)) {
                return fail("计划信息不完整");
            }
            // Doses still to come follow the new plan; those gone by stay as they were.
            s.makeDoses(plan, new Date());
            return ok(true, "修改成功");
        });
        server.route("/plan-api/api/treatPlan/delete/*/*", 1, (user, a, b) -> {
            Store.Plan plan = s.plan(user, a.get(0));
            if (plan == null) {
                return fail("没有这个计划");
            }
            plan.deleted = true;
            return ok(true, "删除成功");
        });

        // ---- doses ----
        server.route("/service-api/api/treatLog/getTreatLogsGtnowtime/*", 0, (user, a, b) -> {
            Date now = new Date();
            String today = format(now, "yyyy-MM-dd");
            List<Object> rows = new ArrayList<>();
            for (Store.Dose dose : s.doses(user)) {
                if (dose.status == 1 && dose.alarm.after(now) && format(dose.alarm, "yyyy-MM-dd").equals(today)) {
                    rows.add(s.doseJson(dose, user));
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/service-api/api/treatLog/getTreatLogsByDate/*/*", 1, (user, a, b) -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Dose dose : s.doses(user)) {
                if (format(dose.alarm, "yyyy-MM-dd").equals(a.get(0))) {
                    rows.add(s.doseJson(dose, user));
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/service-api/api/treatLog/getTreatLogsByDateAndPlanId/*/*", 1, (user, a, b) -> {
            // A deleted plan's doses too: the app asks for them to cancel their alarms.
            List<Object> rows = new ArrayList<>();
            for (Store.Dose dose : s.doses) {
                if (dose.plan.userId == user.id && String.valueOf(dose.plan.id).equals(a.get(0))) {
                    rows.add(s.doseJson(dose, user));
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/mskl-api/api/treatLog/*/*", 1, (user, a, b) -> {
            for (Store.Dose dose : s.doses(user)) {
                if (String.valueOf(dose.id).equals(a.get(0))) {
                    return ok(s.doseJson(dose, user), "查询成功");
                }
            }
            return fail("没有这条服药记录");
        });
        server.route("/app-api/api/treat/takeMedicine/*", 0, (user, a, b) -> {
            for (Store.Dose dose : s.doses(user)) {
                if (String.valueOf(dose.id).equals(str(b, "msklTreatlogId"))) {
                    if (dose.status == 2 || dose.status == 4) {
                        return fail("已经服过药了");
                    }
                    dose.status = dose.status == 3 ? 4 : 2;
                    dose.finishAt = new Date();
                    dose.mood = str(b, "takenMood");
                    dose.words = str(b, "takenWords");
                    return ok(true, "服药成功");
                }
            }
            return fail("没有这条服药记录");
        });
        server.route("/service-api/api/treatLog/getmoods/*/*/*", 2, (user, a, b) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Dose dose : s.doses(user)) {
                if (dose.mood != null && !dose.mood.isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("msklTreatlogId", String.valueOf(dose.id));
                    row.put("medicalName", dose.plan.medicalName);
                    row.put("normalName", dose.plan.normalName);
                    row.put("updateTimestr", format(dose.finishAt, "MM月dd日 HH:mm"));
                    row.put("takenMood", Integer.parseInt(dose.mood));
                    row.put("takenWords", dose.words);
                    row.put("setAlarm", format(dose.alarm, "HH:mm"));
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> String.valueOf(x.get("medicalName")).compareTo(String.valueOf(y.get("medicalName"))));
            return page(rows, Integer.parseInt(a.get(0)), Integer.parseInt(a.get(1)));
        });
        server.route("/service-api/api/treatLog/delmood/*/*", 1, (user, a, b) -> {
            for (Store.Dose dose : s.doses(user)) {
                if (String.valueOf(dose.id).equals(a.get(0)) && dose.mood != null) {
                    dose.mood = null;
                    dose.words = null;
                    return ok(true, "删除成功");
                }
            }
            return fail("没有这条心情记录");
        });

        // ---- report ----
        server.route("/app-api/api/treatInfo/select/*", 0, (user, a, b) -> {
            Date begin = parse(str(b, "beginDate"), "yyyy-MM-dd");
            Date end = parse(str(b, "endDate"), "yyyy-MM-dd");
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> day : s.dayStates(user).entrySet()) {
                Date date = parse(day.getKey(), "yyyy-MM-dd");
                if (!date.before(begin) && !date.after(end)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("treatDate", day.getKey());
                    row.put("isLost", day.getValue());
                    rows.add(row);
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/app-api/api/treatInfo/selectsum/*", 0, (user, a, b) -> {
            int kept = 0, missed = 0;
            for (int state : s.dayStates(user).values()) {
                kept += state == 2 ? 1 : 0;
                missed += state == 3 ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("consistentDays", kept);
            data.put("lostDays", missed);
            return ok(data, "查询成功");
        });

        // ---- messages ----
        server.route("/app-api/api/pushMsg/queryUnreadPushMsg", -1, (user, a, b) -> {
            s.doses(user);
            List<Object> rows = new ArrayList<>();
            for (Store.Message message : user.messages) {
                if (!message.read) {
                    rows.add(messageJson(message));
                }
            }
            return ok(rows, "查询成功");
        });
        server.route("/app-api/api/pushMsg/queryPushMsgPage", -1, (user, a, b) -> {
            s.doses(user);
            List<Object> rows = new ArrayList<>();
            for (Store.Message message : user.messages) {
                rows.add(messageJson(message));
            }
            return page(rows, b.get("pageNo").getAsInt(), b.get("pageSize").getAsInt());
        });
        server.route("/app-api/api/pushMsg/queryPushMsgContent", (a, b) -> {
            Store.Message message = message(s, b);
            if (message == null) {
                return fail("没有这条消息");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pushMsgId", message.id);
            data.put("msgContent", message.content.split("\n"));
            return ok(data, "查询成功");
        });
        server.route("/app-api/api/pushMsg/updatePushMsgReadedByIdAndUserId", (a, b) -> {
            Store.Message message = message(s, b);
            if (message == null) {
                return fail("没有这条消息");
            }
            message.read = true;
            return ok(true, "已读");
        });
        server.route("/app-api/api/pushMsg/deletePushMsgByIdAndUserId", (a, b) -> {
            Store.Message message = message(s, b);
            if (message == null) {
                return fail("没有这条消息");
            }
            s.user(str(b, "token")).messages.remove(message);
            return ok(true, "删除成功");
        });

        // ---- promotions ----
        server.route("/app-api/api/promotionInfo/all", (a, b) -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement element : s.seed.getAsJsonArray("promotions")) {
                rows.add(promotionJson(s, element.getAsJsonObject()));
            }
            return ok(rows, "查询成功");
        });
        server.route("/app-api/api/promotionInfo/select/*", (a, b) -> {
            JsonObject promotion = promotion(s, a.get(0));
            return promotion == null ? fail("没有这个活动") : ok(promotionJson(s, promotion), "查询成功");
        });
        server.route("/app-api/api/promotionInfo/join/*/*", (a, b) -> {
            JsonObject promotion = promotion(s, a.get(0));
            Store.User user = s.user(a.get(1));
            if (promotion == null) {
                return fail("没有这个活动");
            }
            Map<String, Object> reply;
            List<Integer> members = s.joined.computeIfAbsent(promotion.get("id").getAsInt(), k -> new ArrayList<>());
            if (user == null) {
                reply = fail("请先登录后再参加活动");
                reply.put("code", "-1");
            } else if (user.medRecord == null) {
                reply = fail("参加活动需要先上传病例");
                reply.put("code", "6");
            } else if (user.medRecord.status() != 2) {
                reply = fail("您的病例还在审核中，通过后才能参加");
                reply.put("code", "7");
            } else if (members.contains(user.id)) {
                reply = fail("您已经参加过这个活动了");
            } else if (members.size() >= promotion.get("promotionMaxNum").getAsInt()) {
                reply = fail("活动名额已满");
            } else {
                members.add(user.id);
                user.balance += promotion.get("reward").getAsInt();
                reply = ok(true, "报名成功，奖励" + promotion.get("reward").getAsInt() + "元已存入您的账户");
            }
            return reply;
        });

        // ---- money ----
        server.route("/app-api/api/userAccount/select/*", 0, (user, a, b) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountStatus", "1");
            data.put("avalaibleAmount", user.balance);
            data.put("freezeAmount", 0);
            data.put("hasTradePwd", user.tradePwd != null);
            data.put("idCardStatus", user.identity == null ? 0 : user.identity.status());
            data.put("bankcardStatus", user.bankcard == null ? 0 : user.bankcard.status());
            data.put("currencyType", "CNY");
            return ok(data, "查询成功");
        });
        server.route("/app-api/api/uploadFile/identity/*", 0, (user, a, b) -> upload(s, user, b, true));
        server.route("/app-api/api/uploadFile/case/*", 0, (user, a, b) -> upload(s, user, b, false));
        server.route("/app-api/api/userBankcard/select/*", 0, (user, a, b) -> {
            if (user.card == null) {
                return fail("还没有绑定银行卡");
            }
            List<Object> rows = new ArrayList<>();
            Map<String, Object> card = new LinkedHashMap<String, Object>(user.card);
            card.put("userId", user.id);
            card.put("status", user.bankcard.status());
            rows.add(card);
            return ok(rows, "查询成功");
        });
        server.route("/app-api/api/userBankcard/insert/*", 0, (user, a, b) -> saveCard(s, user, b, false));
        server.route("/app-api/api/userBankcard/update/*", 0, (user, a, b) -> saveCard(s, user, b, true));
        server.route("/app-api/api/userTrade/tradePassword/insert/*", 0, (user, a, b) -> {
            if (user.tradePwd != null) {
                return fail("提现密码已设置");
            }
            String password = str(b, "userTradePwd");
            if (password == null || !password.matches("\\d{6}")) {
                return fail("提现密码为6位数字");
            }
            user.tradePwd = password;
            return ok(true, "设置成功");
        });
        server.route("/app-api/api/userTrade/tradePassword/update/*", 0, (user, a, b) -> {
            if (user.tradePwd == null || !user.tradePwd.equals(str(b, "userTradePwd"))) {
                return fail("原提现密码错误");
            }
            String password = str(b, "newUserTradePwd");
            if (password == null || !password.matches("\\d{6}")) {
                return fail("提现密码为6位数字");
            }
            user.tradePwd = password;
            return ok(true, "修改成功");
        });
        server.route("/app-api/api/userCashout/apply/*", 0, (user, a, b) -> {
            if (user.card == null || user.bankcard.status() != 2) {
                return fail("请先完成银行卡认证");
            }
            if (user.tradePwd == null || !user.tradePwd.equals(str(b, "tradePassword"))) {
                return fail("提现密码错误");
            }
            int amount;
            try {
                amount = Integer.parseInt(str(b, "amount"));
            } catch (NumberFormatException e) {
                return fail("提现金额不正确");
            }
            if (amount <= 50) {
                return fail("提现金额须大于50元");
            }
            if (amount > user.balance) {
                return fail("余额不足");
            }
            user.balance -= amount;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", s.newId());
            record.put("userId", user.id);
            record.put("amount", amount);
            record.put("reviewStatus", "0");
            record.put("applicationDatetime", System.currentTimeMillis());
            record.put("refserialNo", "TX" + format(new Date(), "yyyyMMddHHmmss") + record.get("id"));
            record.put("payDatetime", String.valueOf(System.currentTimeMillis()));
            record.put("bankNo", "1");
            record.put("bankName", user.card.get("bankName"));
            record.put("bankAddrNo", user.card.get("bankAddrNo"));
            user.cashouts.add(0, record);
            return ok(true, "提现申请已提交");
        });
        server.route("/app-api/api/userCashout/cashoutLog/*", 0, (user, a, b) -> {
            // A withdrawal is paid once it has been under review for reviewMillis.
            for (Map<String, Object> record : user.cashouts) {
                if (System.currentTimeMillis() - (long) record.get("applicationDatetime") >= s.reviewMillis) {
                    record.put("reviewStatus", "1");
                }
            }
            return ok(user.cashouts, "查询成功");
        });
    }

    private static JsonObject withPinyin(JsonObject medicine) {
        JsonObject copy = medicine.deepCopy();
        copy.addProperty("pinyin", pinyinInitial(str(medicine, "medicalName")));
        return copy;
    }

    /** The upper-case initial of the name's pinyin, as the app's A–Z index matches it; "#" for others. */
    private static String pinyinInitial(String name) {
        char first = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        char initial = pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first;
        return Character.isLetter(initial) && initial < 128 ? String.valueOf(Character.toUpperCase(initial)) : "#";
    }

    private static boolean fillPlan(Store.Plan plan, JsonObject b) throws Exception {
        List<String> times = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String time = str(b, "alarmTime" + i);
            if (time != null && !time.isEmpty()) {
                times.add(time);
            }
        }
        if (str(b, "medicalName") == null || str(b, "startDate") == null || str(b, "endDate") == null || times.isEmpty()) {
            return false;
        }
        plan.medicalName = str(b, "medicalName");
        plan.normalName = str(b, "normalName");
        plan.manufacturer = str(b, "manufacturer");
        plan.dailyTimes = str(b, "dailyTimes");
        plan.dose = str(b, "dose");
        plan.unit = str(b, "mediniceInit");
        plan.startDate = parse(str(b, "startDate"), "yyyy-MM-dd");
        plan.endDate = parse(str(b, "endDate"), "yyyy-MM-dd");
        plan.alarmTimes = times.toArray(new String[0]);
        plan.updated = System.currentTimeMillis();
        return !plan.endDate.before(plan.startDate);
    }

    private static Map<String, Object> messageJson(Store.Message message) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pushMsgId", message.id);
        row.put("pushType", "1");
        row.put("pushMsgTitle", message.title);
        row.put("pushMsgDigest", message.digest);
        row.put("createDatetime", message.createdAt);
        row.put("isRead", message.read ? "Y" : "N");
        return row;
    }

    private static Store.Message message(Store s, JsonObject b) {
        Store.User user = s.user(str(b, "token"));
        String id = str(b, "pushMsgId");
        for (Store.Message message : user == null ? new ArrayList<Store.Message>() : user.messages) {
            if (String.valueOf(message.id).equals(id)) {
                return message;
            }
        }
        return null;
    }

    private static JsonObject promotion(Store s, String id) {
        for (JsonElement element : s.seed.getAsJsonArray("promotions")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject promotionJson(Store s, JsonObject promotion) {
        JsonObject row = promotion.deepCopy();
        List<Integer> members = s.joined.get(promotion.get("id").getAsInt());
        row.addProperty("promotionCount", members == null ? 0 : members.size());
        row.addProperty("createDatetime", 0L);
        return row;
    }

    private static Object upload(Store s, Store.User user, JsonObject b, boolean identity) {
        String file = str(b, "file");
        if (file == null || file.isEmpty()) {
            return fail("请选择照片");
        }
        s.images.put("/upload/" + user.id + "-" + s.newId() + ".png", MsklServer.decodeBase64(file));
        if (identity) {
            user.identity = s.new Review();
        } else {
            user.medRecord = s.new Review();
        }
        return ok(true, "上传成功，请等待审核");
    }

    private static Object saveCard(Store s, Store.User user, JsonObject b, boolean update) {
        if (user.identity == null) {
            return fail("请先上传实名认证照片");
        }
        if (update && (user.card == null || !user.card.get("id").equals(str(b, "id")))) {
            return fail("没有这张银行卡");
        }
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", update ? user.card.get("id") : String.valueOf(s.newId()));
        for (String key : new String[]{"userRealName", "bankNo", "bankName", "bankAddrNo", "cardNo"}) {
            String value = str(b, key);
            if (value == null || value.isEmpty()) {
                return fail("银行卡信息不完整");
            }
            card.put(key, value);
        }
        card.put("userIdentiCard", "身份证已上传");
        user.card = card;
        user.bankcard = s.new Review();
        return ok(true, "提交成功，请等待审核");
    }
}
