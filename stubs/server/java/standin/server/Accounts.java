// Stand-in for the platform backend: accounts, codes, profile and certification.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.reply;

import org.json.JSONException;
import org.json.JSONObject;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

public final class Accounts {

    /** Per role prefix: the text fields, then the picture fields of its certification form. */
    private static final String[][][] FORMS = {
            {{"device"}, {"name", "idcard", "company_name", "company_type", "company_ident", "company_address", "company_comm",
                    "company_bank", "company_account", "company_tel"}, {"idcard_front", "idcard_back", "pic_licence", "pic_open"}},
            {{"item"}, {"company_name", "company_content", "name", "company_tel", "name1", "tel1"},
                    {"pic_licence", "pic_open", "pic_qita1", "pic_qita2", "pic_qita3", "pic_qita4"}},
            {{"ser"}, {"company_name", "company_class", "company_type", "name", "name1", "tel1", "idcard", "company_content"},
                    {"idcard_front", "pic_licence", "pic_zhizhao", "pic_safe"}},
            {{"need"}, {"name", "idcard", "company_name", "company_type", "company_ident", "company_address", "company_comm",
                    "company_bank", "company_account", "company_tel"}, {"idcard_front", "idcard_back", "pic_licence", "pic_open"}},
    };

    private final Store store;

    Accounts(BackendServer s) {
        store = s.store;
        s.on("index/getcode", this::getcode);
        s.on("index/reg", this::reg);
        s.on("index/login", this::login);
        s.on("index/forget_pass", this::forgetPass);
        s.on("set/upd_pass", this::updPass);
        s.on("set/upd_phone", this::updPhone);
        s.on("index/avatar", this::avatar);
        s.on("index/user_status", r -> ok("", r.user().optString("status")));
        s.on("need/write_name", r -> reply(200, "").put("up", r.user().optString("up")).put("name", r.user().optString("name")));
        for (String[][] form : FORMS) {
            String role = form[0][0];
            s.on(role + "/personal", r -> personal(role, r.user()));
            s.on(role + "/identfy_form", r -> identfyForm(form, r));
            s.on(role + "/identfy", r -> identfy(form, r.user()));
        }
        s.operator("certify", r -> ok("认证状态已改为" + certify(r.get("user_id"), r.get("result").equals("approve"))));
        s.operator("code", r -> {
            String code = lastCode(r.get("account"));
            if (code == null) {
                throw new Fail("没有发往该号码的验证码");
            }
            return ok("", code);
        });
    }

    /** Operator: approves (status 3) or refuses (status 4) a certification under review; returns the new status. */
    public String certify(String userId, boolean approve) throws JSONException {
        JSONObject u = store.user(userId);
        if (u == null || !u.optString("status").equals("2")) {
            throw new Fail("该用户没有待审核的认证");
        }
        u.put("status", approve ? "3" : "4");
        store.message(userId, "1", "认证审核结果", approve ? "您的认证已审核通过。" : "您的认证未通过审核，请修改后重新提交。");
        return u.optString("status");
    }

    /** Operator: the last code sent to a number, or null. */
    public String lastCode(String account) {
        return store.lastCode(account);
    }

    private JSONObject getcode(Req r) throws JSONException {
        String account = r.get("account");
        boolean known = store.account(account) != null;
        String txt = r.get("txt");
        if (account.isEmpty()) {
            throw new Fail("请输入手机号");
        } else if ((txt.equals("reg") || txt.equals("new")) && known) {
            throw new Fail("该手机号已注册");
        } else if ((txt.equals("forget") || txt.equals("old")) && !known) {
            throw new Fail("该手机号未注册");
        }
        store.sendCode(account);
        return ok("验证码已发送");
    }

    private JSONObject reg(Req r) throws JSONException {
        String account = r.get("account");
        String mold = r.get("mold");
        if (store.account(account) != null) {
            throw new Fail("该手机号已注册");
        } else if (!mold.equals("1") && !mold.equals("2") && !mold.equals("3")) {
            throw new Fail("请选择供应商类型");
        } else if (!store.codeMatches(account, r.get("code"))) {
            throw new Fail("验证码错误");
        }
        store.useCode(account);
        store.addUser(new JSONObject().put("account", account).put("pass", r.get("pass")).put("username", r.get("username"))
                .put("type", "1").put("mold", mold).put("status", "1"));
        return ok("注册成功");
    }

    private JSONObject login(Req r) throws JSONException {
        JSONObject u = store.account(r.get("account"));
        if (u == null) {
            throw new Fail("账号不存在");
        } else if (!u.optString("pass").equals(r.get("pass"))) {
            throw new Fail("密码错误");
        }
        return ok("登录成功", BackendServer.pick(u, "id", "type", "mold", "status"));
    }

    private JSONObject forgetPass(Req r) throws JSONException {
        String tel = r.get("tel");
        JSONObject u = store.account(tel);
        if (u == null) {
            throw new Fail("该手机号未注册");
        } else if (!store.codeMatches(tel, r.get("code"))) {
            throw new Fail("验证码错误");
        }
        store.useCode(tel);
        u.put("pass", r.get("pass"));
        return ok("密码已重置");
    }

    private JSONObject updPass(Req r) throws JSONException {
        JSONObject u = r.user();
        if (!u.optString("pass").equals(r.get("old_pass"))) {
            throw new Fail("原密码错误");
        } else if (!r.get("new_pass").equals(r.get("re_pass"))) {
            throw new Fail("两次输入的密码不一致");
        }
        u.put("pass", r.get("new_pass"));
        return ok("密码修改成功，请重新登录");
    }

    private JSONObject updPhone(Req r) throws JSONException {
        JSONObject u = r.user();
        String old = u.optString("account");
        String phone = r.get("new_phone");
        if (phone.isEmpty() || store.account(phone) != null) {
            throw new Fail("该手机号已注册");
        } else if (!store.codeMatches(old, r.get("code1"))) {
            throw new Fail("原手机号验证码错误");
        } else if (!store.codeMatches(phone, r.get("code2"))) {
            throw new Fail("新手机号验证码错误");
        }
        store.useCode(old);
        store.useCode(phone);
        u.put("account", phone);
        return ok("手机号修改成功，请重新登录");
    }

    private JSONObject avatar(Req r) throws Exception {
        JSONObject u = r.user();
        String path = r.save("avatar");
        if (path == null) {
            throw new Fail("请选择头像");
        }
        u.put("avatar", path);
        return ok("头像上传成功");
    }

    private JSONObject personal(String role, JSONObject u) throws JSONException {
        JSONObject data = BackendServer.pick(u, "company_name", "status", "avatar").put("account", u.optString("username"))
                .put("num", String.valueOf(store.unread(u.optString("id"))));
        if (role.equals("need")) {
            return ok("", data.put("up", u.optString("up")));
        }
        String score = store.score(u.optString("id"));
        return ok("", data.put("phone", store.data.optString("service_phone")).put("remark", score.isEmpty() ? "暂无评分" : score));
    }

    private JSONObject identfyForm(String[][] form, Req r) throws Exception {
        JSONObject u = r.user();
        JSONObject cert = u.getJSONObject("cert");
        for (String field : form[1]) {
            if (r.has(field)) {
                cert.put(field, r.get(field));
            }
        }
        for (String field : form[2]) {
            String path = r.save(field);
            if (path != null) {
                cert.put(field, path);
            }
        }
        if (!cert.optString("company_name").isEmpty()) {
            u.put("company_name", cert.optString("company_name"));
        }
        u.put("status", "2");
        return ok("提交成功，请等待审核");
    }

    private JSONObject identfy(String[][] form, JSONObject u) throws JSONException {
        JSONObject cert = u.getJSONObject("cert");
        JSONObject o = new JSONObject();
        for (String[] fields : new String[][]{form[1], form[2]}) {
            for (String field : fields) {
                o.put(field, cert.optString(field));
            }
        }
        switch (form[0][0]) {
            case "device":
                return ok("", o);
            case "need":
                o.put("ser_up", u.optString("up"));
                break;
            default:
                break;
        }
        return reply(200, "").put("message", o);
    }
}
