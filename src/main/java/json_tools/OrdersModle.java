package json_tools;

import java.util.List;

/**
 * A submitted order: the customer, the delivery time, the total and its rows, all as Gson writes
 * them into the "orders" form field.
 */
public class OrdersModle {
	/**
	 * Gson names the JSON keys after these fields, so renaming one changes what the server
	 * receives.
	 */
	private String owner;
	private String phone;
	private String address;
	private String deliveryTime;
	private String orderTotal;
	private List<OrderDetail> orderDetail;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public void setOrderDetail(List<OrderDetail> orderDetail) {
		this.orderDetail = orderDetail;
	}
}
