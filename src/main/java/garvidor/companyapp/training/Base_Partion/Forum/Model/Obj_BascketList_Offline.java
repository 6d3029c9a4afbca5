/*
 * One basket row; every field but status is fixed by the constructor, so only the availability
 * check can change a row after it is built.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

/**
 * A row of the basket kept in the local database: the product's uuid and title, its chosen
 * attributes (a JSON array of objects with attribute_uuid) and count; status 0 marks a product that
 * the check found can't be bought.
 */
public class Obj_BascketList_Offline {
    private final String uuid;
    private final String title;
    private final String attributes;
    private final int count;
    /**
     * Starts at 1, so a new row counts as buyable until setStatus lowers it.
     */
    private int status = 1;

    public Obj_BascketList_Offline(String uuid, String title, String attributes, int count) {
        this.uuid = uuid;
        this.title = title;
        this.attributes = attributes;
        this.count = count;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getAttributes() {
        return attributes;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
