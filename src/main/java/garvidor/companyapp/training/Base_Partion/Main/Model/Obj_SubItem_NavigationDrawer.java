/*
 * An immutable pair of strings set only in the constructor; nothing here checks either one for
 * null.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * One row under a drawer entry: its title, and a content shown beside it (null for none).
 */
public class Obj_SubItem_NavigationDrawer {
    private final String title;
    private final String content;

    public Obj_SubItem_NavigationDrawer(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
