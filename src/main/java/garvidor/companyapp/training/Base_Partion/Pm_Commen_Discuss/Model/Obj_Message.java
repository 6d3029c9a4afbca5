/*
 * Gson fills the fields by reflection. Only status and color have setters, so those are the only
 * values the app changes after parsing; every other field is read-only once parsed.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Gson model of one message: a discussion, a support question or a message of the box, with its
 * file and its writer. color is the row's colour strip, set by the list, not sent.
 */
public class Obj_Message {
    private String uuid, title, summary, date, description, status_message, created_at;
    /**
     * Counts and flags arrive as ints, and delete_able is read through getDeleteAble; a key
     * missing from the JSON leaves 0.
     */
    private int id, status, delete_able, vote_status, likes_count, dislikes_count;
    private Obj_File file;
    private Obj_User user;
    /**
     * transient makes Gson skip this field both ways, so it is 0 after parsing until the list
     * calls setColor.
     */
    private transient int color;

    public String getUuid() {
        return uuid;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus_message() {
        return status_message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Lets the list change a row's status in place without reloading the page.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeleteAble() {
        return delete_able;
    }

    public int getVote_status() {
        return vote_status;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getDisLikes_count() {
        return dislikes_count;
    }

    public Obj_File getFile() {
        return file;
    }

    public Obj_User getUser() {
        return user;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** A message's file: type 0 image, 1 video, 2 voice, 3 document; its path under file_url; a voice's or video's length. */
    public static class Obj_File {
        private int type;
        private String path, time;

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public String getTime() {
            return time;
        }
    }

    /** The writer of a message. */
    public static class Obj_User {
        private String uuid, name, family, avatar;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
