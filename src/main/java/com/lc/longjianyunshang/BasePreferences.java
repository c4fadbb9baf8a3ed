/*
 * Typed read and write pairs over AppPreferences, each pair bound to one fixed key such as
 * "isGuide" or "user_id". Boolean readers fall back to false and string readers to the empty
 * string when nothing is stored, so callers can test for emptiness instead of null.
 */
package com.lc.longjianyunshang;

import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    /**
     * keyName is handed unchanged to AppPreferences, which decides where these values live.
     */
    public BasePreferences(String keyName) {
        super(keyName);
	}

	public void saveIsGuide(boolean isGuide) {
		putBoolean("isGuide", isGuide);
	}

	public boolean readIsGuide() {
		return getBoolean("isGuide", false);
	}

	//用户是否同意隐私政策
    public boolean readIsAgr() {
        return getBoolean("isAgr", false);
    }

    /**
     * Writes the "isAgr" key and pairs with readIsAgr.
     */
    public void saveIsAgr(boolean isAgr) {
        putBoolean("isAgr", isAgr);
    }

    public void saveUserId(String user_id) {
		putString("user_id", user_id);
	}

	public String readUserId() {
		return getString("user_id", "");
	}

	public void saveUserType(String user_type) {
		putString("user_type", user_type);
	}

	public String readUserType() {
		return getString("user_type", "");
	}

    public void saveType(String type) {
        putString("type", type);
    }

    public String readType() {
        return getString("type", "");
    }

	/**
	 * Stored under "user_mold", so the method name and the key differ.
	 */
	public void saveMold(String user_mold) {
		putString("user_mold", user_mold);
	}

	public String readMold() {
		return getString("user_mold", "");
	}

	public void saveUserPhone(String phone) {
		putString("phone", phone);
	}

	public String readUserPhone() {
		return getString("phone", "");
	}

	public void saveAvatar(String avatar) {
		putString("avatar", avatar);
	}

	public String readAvatar() {
		return getString("avatar", "");
	}
}
