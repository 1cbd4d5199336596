/*
 * Plain data holder for one user row; the static constants give the table and column names that
 * DatabaseHandler uses to build its schema, and the fields mirror those columns.
 */
package com.dalrivio.android.data.domain;

public class User {

    public static final String TABLE = "User";
    public static final String ID = "id";
    public static final String UUID = "uuid";
    public static final String HS = "highScore";
    public static final String RU = "resultsUnlocked";

    /**
     * Boxed types let a field be null; the three-argument constructor leaves id null until one is
     * set, so a new user can be built before it has a row id.
     */
    private Integer id;
    private String uuid;
    private Integer highScore;
    private Integer resultsUnlocked;

    public User() {}

    public User(int id, String uuid, int highScore, int resultsUnlocked){
        this.id = id;
        this.uuid = uuid;
        this.highScore = highScore;
        this.resultsUnlocked = resultsUnlocked;
    }

    public User(String uuid, int highScore, int resultsUnlocked) {
        this.id = null;
        this.uuid = uuid;
        this.highScore = highScore;
        this.resultsUnlocked = resultsUnlocked;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getHighScore() {
        return highScore;
    }

    public void setHighScore(Integer highScore) {
        this.highScore = highScore;
    }

    public Integer getResultsUnlocked() {
        return resultsUnlocked;
    }

    public void setResultsUnlocked(Integer resultsUnlocked) {
        this.resultsUnlocked = resultsUnlocked;
    }
}
