package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

/**
 * Gson model of a product's size, as the product replies carry it: an attribute to choose.
 */
public class Obj_Size extends Obj_Attributes {
}
