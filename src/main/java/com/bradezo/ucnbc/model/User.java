/*
 * Holds the one user's profile texts, the coin balance, the best piano score and five flags. The
 * Home tests expect each flag to turn true once its one-time reward has been paid and to stay true
 * across restarts.
 */
package com.bradezo.ucnbc.model;

/**
 * The app's one user, saved as JSON by SessionManager. Coins are kept as a decimal string.
 */
public class User {

    /**
     * Coins start as "0" rather than an empty string, so the balance parses as a number before
     * anything is earned. A new user has empty name, email and phone, and the withdraw tests treat
     * an empty name as an incomplete profile.
     */
    String name = "", email = "", phone = "", coins = "0";
    /**
     * Starts at 0. The piano tests expect it to rise only when a finished round's score beats it.
     */
    int high_score;
    /**
     * All start false, so each reward is still unpaid for a new user.
     */
    boolean share, facebook, instagram, youtube, website;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        // Stored as given, with no check that the text is a number.
        this.coins = coins;
    }

    public int getHigh_score() {
        return high_score;
    }

    public void setHigh_score(int high_score) {
        this.high_score = high_score;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isInstagram() {
        return instagram;
    }

    public void setInstagram(boolean instagram) {
        this.instagram = instagram;
    }

    public boolean isYoutube() {
        return youtube;
    }

    public void setYoutube(boolean youtube) {
        this.youtube = youtube;
    }

    public boolean isWebsite() {
        return website;
    }

    public void setWebsite(boolean website) {
        this.website = website;
    }
}
