package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * Reply of the carets list of a course (get_carets_list); nothing reads its content.
 */
public class Ser_Carets {
}
