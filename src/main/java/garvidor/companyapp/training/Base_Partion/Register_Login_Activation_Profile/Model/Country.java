/*
 * A plain bean whose value packs two fields; CountriesListAdapter splits value at the comma each
 * time it needs either part.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

/**
 * One entry of the country list: value is "dialing code,REGION", name the country's name.
 */
public class Country {
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
