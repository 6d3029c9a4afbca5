/*
 * A mutable bean for one navigation drawer row with an icone value, a title, a description, an
 * expanded flag and a list of child sub-items. It only stores values.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import java.util.List;

public class Obj_Navigation_Drawer_Item {
    private  int icone;
    private String title, des;
    /**
     * Rows start expanded. subItems stays null until setSubItems is called.
     */
    private boolean expand = true;
    private List<Obj_SubItem_NavigationDrawer> subItems;

    public String getDes() {
        return des;
    }

    public int getIcone() {
        return icone;
    }

    public List<Obj_SubItem_NavigationDrawer> getSubItems() {
        return subItems;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setIcone(int icone) {
        this.icone = icone;
    }

    public void setSubItems(List<Obj_SubItem_NavigationDrawer> subItems) {
        this.subItems = subItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
