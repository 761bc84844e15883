/*
 * Mutable row of three display strings built and updated by handleMoney: a label, a formatted
 * amount and a formatted detail, any of which may stay null.
 */
package unnamed;

public class InfoRow {
	private String label;
	private String amount;
	private String detail;
	
	public InfoRow(String label, String amount, String detail){
		this.label = label;
		this.amount = amount;
		this.detail = detail;
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public void setAmount(String amount){
		this.amount = amount;
	}
	
	public void setDetail(String detail){
		this.detail = detail;
	}
}
