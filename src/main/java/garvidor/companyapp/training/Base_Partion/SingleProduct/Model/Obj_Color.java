package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

/**
 * Gson model of a product's colour, as the product replies carry it: an attribute to choose.
 */
public class Obj_Color extends Obj_Attributes {
}
