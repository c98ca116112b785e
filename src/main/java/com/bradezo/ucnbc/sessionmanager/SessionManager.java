/*
 * Keeps a User, stored as Gson JSON, and a day string for ads in one private SharedPreferences
 * file. The constructor opens the file and makes one editor that both setters reuse, each
 * committing right after its put.
 */
package com.bradezo.ucnbc.sessionmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradezo.ucnbc.model.User;
import com.google.gson.Gson;

public class SessionManager  {
    private static final String PREF_NAME = "MyLoginPref";
    private static String TAG = SessionManager.class.getSimpleName();
    private static final String KEY_USER = "KEY_DAY";
    private static final String KEY_AD_WATCHED = "KEY_ADD_WATCHED";
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }



    public void setAdWatched(String day) {
        editor.putString(KEY_AD_WATCHED, day);
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    public String getAdWatched() {
        // Returns "0" until setAdWatched has stored a value.
        return pref.getString(KEY_AD_WATCHED, "0");
    }


    public void setUser(User user) {
        String json = new Gson().toJson(user);
        editor.putString(KEY_USER, json);
        editor.commit();
    }

    public User getUser() {
        // With no stored user, a default User is serialized and parsed back, so the result is a
        // new User, not null.
        String json = pref.getString(KEY_USER, new Gson().toJson(new User()));
        return new Gson().fromJson(json, User.class);
    }


}
