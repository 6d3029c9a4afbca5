/*
 * Holds one contact entry as Adapter_Contact reads it. value holds either rich text or
 * comma-separated phone numbers, and the entry also carries the button label and background, the
 * click action, an icon and three gradient colors. The color fields are hex strings passed to
 * Color.parseColor. The action decides the row: "phone" gives a phone list, and null makes the row
 * ignore clicks.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.graphics.drawable.Drawable;

public class Obj_Contact {
    private String value;
    private String btn_text;
    private String btn_click_action;
    private String btn_bg;
    private Drawable icon;
    private String color_light;
    private String color_dark;
    private String color_middle;

    /**
     * The color arguments come in light, middle, dark order, which differs from the field order,
     * so callers must pass them in that sequence.
     */
    public Obj_Contact(String value, String btn_text, String btn_click_action, String btn_bg, Drawable icon, String color_light, String color_middle, String color_dark) {
        this.value = value;
        this.btn_text = btn_text;
        this.btn_click_action = btn_click_action;
        this.btn_bg = btn_bg;
        this.icon = icon;
        this.color_light = color_light;
        this.color_dark = color_dark;
        this.color_middle = color_middle;
    }



    public String getBtn_bg() {
        return btn_bg;
    }

    public String getBtn_click_action() {
        return btn_click_action;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getColor_dark() {
        return color_dark;
    }

    public String getColor_light() {
        return color_light;
    }

    public String getColor_middle() {
        return color_middle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public void setBtn_bg(String btn_bg) {
        this.btn_bg = btn_bg;
    }

    public void setBtn_click_action(String btn_click_action) {
        this.btn_click_action = btn_click_action;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setColor_dark(String color_dark) {
        this.color_dark = color_dark;
    }

    public void setColor_light(String color_light) {
        this.color_light = color_light;
    }

    public void setColor_middle(String color_middle) {
        this.color_middle = color_middle;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
