package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Gson model of the reply to a new discussion; the screen reads nothing of it.
 */
public class Ser_Message_Store {
}
