/*
 * Gson fills data by reflection; it is null when the reply has no data key.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import java.util.List;

/**
 * Gson model of a support question's thread: the question, the user's replies and the answers.
 */
public class Ser_Answers {
    private List<Obj_Answers> data;

    public List<Obj_Answers> getData() {
        return data;
    }
}
