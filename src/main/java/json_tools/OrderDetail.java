package json_tools;

/**
 * One cart row of a submitted order; Gson writes its fields as the order's orderDetail items.
 */
public class OrderDetail {
	/**
	 * Kept as strings, so Gson writes each value as a JSON string.
	 */
	private String caiUuid;
	private String itemWeight;
	private String price;

	public void setCaiUuid(String caiUuid) {
		this.caiUuid = caiUuid;
	}

	public void setItemWeight(String itemWeight) {
		this.itemWeight = itemWeight;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
