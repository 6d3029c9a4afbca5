package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Gson model of the reply to a like or dislike; the list shows the vote when it loads again.
 */
public class Ser_Vote {
}
