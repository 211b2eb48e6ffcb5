/*
 * Holds five string fields, each with a setter and a getter. No getter returns null: each one
 * returns the literal text NULL instead, so code that concatenates or prints the values shows NULL
 * rather than throwing.
 */
package json_tools;

public class CaiModle {
	private String caiUuid;
	private String caiName;
	private String price;
	private String isSupply;
	private String comment;
	public String getCaiUuid() {
		// A new object with no setter called returns NULL here, while an empty string that was set
		// is returned unchanged.
		if (caiUuid==null) {
			return "NULL";
		}
		return caiUuid;
	}

	public void setCaiUuid(String caiUuid) {
		this.caiUuid = caiUuid;
	}

	public String getCaiName() {
		if (caiName==null) {
			return "NULL";
		}
		return caiName;
	}

	public void setCaiName(String caiName) {
		this.caiName = caiName;
	}
	
	public String getPrice() {
		if (price==null) {
			return "NULL";
		}
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIsSupply() {
		if (isSupply==null) {
			return "NULL";
		}
		return isSupply;
	}

	public void setIsSupply(String isSupply) {
		this.isSupply = isSupply;
	}

	public String getComment() {
		if (comment==null) {
			return "NULL";
		}
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}


}
