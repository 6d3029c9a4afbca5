package garvidor.companyapp.training.BaseModel;

/**
 * Gson model of a file's link, as the file replies carry it.
 */
public class ObjLink {
}
