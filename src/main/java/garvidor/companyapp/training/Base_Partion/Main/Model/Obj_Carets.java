package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * Gson model of a tag of a course or product, as the replies carry it.
 */
public class Obj_Carets {
}
