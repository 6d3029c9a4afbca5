/*
 * Holds the data for one menu button: a title, an icon, an intent to launch and a login flag. The
 * background is either a plain color or a gradient, and there are flags for badge, "soon" and VIP.
 * The three constructors differ only in which background they set. The setters return this so they
 * can be chained, for example new Obj_Btn(...).setSoon(true).setVip(true).
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class Obj_Btn {
    public  String title;
    public  Drawable icon;
    public  Intent intent;
    /**
     * Stays 0 when a constructor without a color is used.
     */
    public  int bgcolor = 0;

    public Boolean forceLogin;
    public  boolean hasBadge=false;
    public GradientDrawable bgGradiant;
    /**
     * soon and isVip start as false so unboxing them cannot throw. forceLogin keeps whatever was
     * passed, null included.
     */
    public Boolean soon =  false;
    public Boolean isVip =  false;

    public Obj_Btn(String title, Drawable icon, Intent intent, Boolean forceLogin ) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.forceLogin = forceLogin;


    }

    public Obj_Btn(String title, Drawable icon, Intent intent, Boolean forceLogin , int bgcolor) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.forceLogin = forceLogin;
        this.bgcolor = bgcolor;

    }

    public Obj_Btn(String title, Drawable icon, Intent intent, Boolean forceLogin , GradientDrawable bgGradiant) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.forceLogin = forceLogin;
        this.bgGradiant = bgGradiant;


    }
    public Obj_Btn setBgGradiant(GradientDrawable bgGradiant) {
        this.bgGradiant = bgGradiant;
        return this;
    }
    public Obj_Btn setSoon(boolean soon) {
        this.soon = soon;
        return this;
    }
    public Obj_Btn setVip(boolean vip) {
        isVip = vip;
        return this;
    }
}
