/*
 * Reads and updates the single local user record through UserDao, keeping its high score and
 * results-unlocked flag. Each write first fetches the user. When none exists yet, the write
 * creates one with a random UUID, so the first save or purchase is what creates the row.
 */
package com.dalrivio.android.service;

import android.content.Context;

import com.dalrivio.android.dao.UserDao;
import com.dalrivio.android.data.domain.User;

import java.util.UUID;

public class UserService {
    private UserDao userDao;

    public UserService(Context context){
        this.userDao = new UserDao(context);
    }

    /**
     * Only raises the stored score; a lower or equal value, or a stored null score, leaves the row
     * unchanged.
     */
    public void saveMyHighScore(int highScore){
        User user = userDao.getOurUser();
        if (user != null){
            if (user.getHighScore() != null && user.getHighScore() < highScore){
                user.setHighScore(highScore);
                userDao.update(user);
            }
        }else{
            userDao.add(new User(UUID.randomUUID().toString(), highScore,0));
        }
    }

    public void paydForResults(){
        User user = userDao.getOurUser();
        if (user != null){
            user.setResultsUnlocked(1);
            userDao.update(user);
        }else{
            userDao.add(new User(UUID.randomUUID().toString(), 0,1));
        }
    }

    public int getMyHighScore(){
        User user = userDao.getOurUser();
        return user != null ? user.getHighScore() : 0;
    }

    public boolean resultsUnlockedInDb(){
        User user = userDao.getOurUser();
        // True only when the stored flag equals 1; a missing user or a null flag counts as locked.
        return user != null && user.getResultsUnlocked() != null && user.getResultsUnlocked().equals(1);
    }

    public User getOurUser(){
        return userDao.getOurUser();
    }

}
