/*
 * Pairs one cart item response with the list of differences found when comparing it. Equality,
 * hashing and the text form are all based on those two fields.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class UserCartItemComparisionResult {

	@Getter
	private UserCartItemResponse itemResponse;
	
	@Getter
	private List<CartItemCompareDifferenceResponse> itemDiff;

	public void setItemResponse(final UserCartItemResponse itemResponse) {
		this.itemResponse = itemResponse;
	}

	public void setItemDiff(final List<CartItemCompareDifferenceResponse> itemDiff) {
		this.itemDiff = itemDiff;
	}

	/**
	 * Two results are equal only when both item responses and both diff lists are equal, where
	 * null matches only null. Calling canEqual on the other object keeps equality symmetric if a
	 * subclass narrows it.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof UserCartItemComparisionResult)) return false;
		final UserCartItemComparisionResult other = (UserCartItemComparisionResult) o;
		if (!other.canEqual(this)) return false;
		final Object this$itemResponse = this.getItemResponse();
		final Object other$itemResponse = other.getItemResponse();
		if (this$itemResponse == null ? other$itemResponse != null : !this$itemResponse.equals(other$itemResponse))
			return false;
		final Object this$itemDiff = this.getItemDiff();
		final Object other$itemDiff = other.getItemDiff();
		if (this$itemDiff == null ? other$itemDiff != null : !this$itemDiff.equals(other$itemDiff)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UserCartItemComparisionResult;
	}

	@Override
	public int hashCode() {
		// The hash starts at 1 and, for each field in order, multiplies by 59 and adds that
		// field's hash, or 43 for null. With both fields null it gives (1*59+43)*59+43 = 6061.
		final int PRIME = 59;
		int result = 1;
		final Object $itemResponse = this.getItemResponse();
		result = result * PRIME + ($itemResponse == null ? 43 : $itemResponse.hashCode());
		final Object $itemDiff = this.getItemDiff();
		result = result * PRIME + ($itemDiff == null ? 43 : $itemDiff.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Both fields are rendered through their own toString, so a long diff list makes a long
		// string.
		return "UserCartItemComparisionResult(itemResponse=" + this.getItemResponse() + ", itemDiff=" + this.getItemDiff() + ")";
	}
}
