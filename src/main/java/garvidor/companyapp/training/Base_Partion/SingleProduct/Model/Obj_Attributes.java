package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

/**
 * Gson model of a product's attribute, as the product replies carry it.
 */
public class Obj_Attributes {
}
