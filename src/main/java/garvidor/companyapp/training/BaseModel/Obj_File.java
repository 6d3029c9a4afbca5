/*
 * A plain holder for one database file row. The constructor sets every field except statusPlay,
 * which starts at 0 and is the only field that can change afterwards.
 */
package garvidor.companyapp.training.BaseModel;

/**
 * A file row of the local database: a download in the queue, then an offline file of a course
 * once it is downloaded. type is ProviderFindFile's folder code; token names the file on disk
 * (through Global.namefileEncrtput); link is its path under the file URL; statusPlay is 1 for the
 * file the audio player is playing.
 */
public class Obj_File {
    /**
     * id is null for a row built for inserting, as Adapter_List_File1 builds one; INSERT_File
     * returns the new row's id instead.
     */
    private String id, name, img, time, token, link, id_course, name_course;
    private int type, status, statusPlay;

    /**
     * Arguments follow the field order except type, which comes between time and token. status is,
     * for example, DbAdapter.STATUS_QUEUED for a queued download.
     */
    public Obj_File(String id, String name, String img, String time, int type, String token, String link, String id_course, String name_course, int status) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.time = time;
        this.type = type;
        this.token = token;
        this.link = link;
        this.id_course = id_course;
        this.name_course = name_course;
        this.status = status;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImg() { return img; }
    public String getTime() { return time; }
    public int getType() { return type; }
    public String getToken() { return token; }
    public String getLink() { return link; }
    public String getId_course() { return id_course; }
    public String getName_course() { return name_course; }
    public int getStatus() { return status; }
    public int getStatusPlay() { return statusPlay; }
    public void setStatusPlay(int statusPlay) { this.statusPlay = statusPlay; }
}
