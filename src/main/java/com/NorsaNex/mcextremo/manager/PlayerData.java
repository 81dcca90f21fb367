package com.NorsaNex.mcextremo.manager;

import java.time.LocalDate;

/**
 * One player's entry in jugadores.json. Nothing is clamped: callers rely on lives and time going
 * to 0 or below.
 */
public class PlayerData {
    private int lives;
    private int timeLeft;
    private LocalDate lastSavedDate;

    public PlayerData(int lives, int timeLeft) {
        this.lives = lives;
        this.timeLeft = timeLeft;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public LocalDate getLastSavedDate() {
        return lastSavedDate;
    }

    public void setLastSavedDate(LocalDate lastSavedDate) {
        this.lastSavedDate = lastSavedDate;
    }
}
