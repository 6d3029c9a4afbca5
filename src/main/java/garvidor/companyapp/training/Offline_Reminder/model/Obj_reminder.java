/*
 * Immutable record of one stored reminder: its values are set once through the constructor and
 * read through getters.
 */
package garvidor.companyapp.training.Offline_Reminder.model;

/**
 * A reminder of a course as the device keeps it (the reminder table); day is 0 (Saturday) to 6,
 * or 7 for every day.
 */
public class Obj_reminder {
    /**
     * The two ints are the row id and the weekday code. Every other column, including the course
     * id, is held as a String.
     */
    private final int id_reminder, day;
    private final String title, content, time, sound, id_train, name_train;

    /**
     * Arguments put day between time and sound, and six of them are strings, so mixing up string
     * arguments compiles silently.
     */
    public Obj_reminder(int id_reminder, String title, String content, String time, int day, String sound, String id_train, String name_train) {
        this.id_reminder = id_reminder;
        this.title = title;
        this.content = content;
        this.time = time;
        this.day = day;
        this.sound = sound;
        this.id_train = id_train;
        this.name_train = name_train;
    }

    public int getId_reminder() {
        return id_reminder;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getDay() {
        return day;
    }

    public String getSound() {
        return sound;
    }

    public String getId_train() {
        return id_train;
    }

    public String getName_train() {
        return name_train;
    }
}
