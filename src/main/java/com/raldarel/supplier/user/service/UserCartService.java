/*
 * Spring service that manages a user's carts and cart items and reconciles cart items against
 * catalog summaries. Each public method first loads the user or cart and returns a ResponseEntity
 * holding either a text message with status 400 or a mapped response object. Items link to a cart
 * by a plain cart id string and to a purchase request by prNumber. The item-creating,
 * item-updating and catalog-comparing paths compute itemTotalPrice as price times quantity, and
 * mapUserCartItemResponse adds fees, tax and discount into a grand total. compareCartItem
 * overwrites stored item fields from the catalog and, when a prNumber was given, writes the new
 * grand total onto the matching purchase request.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.raldarel.supplier.user.entities.UserCart;
import com.raldarel.supplier.user.entities.UserCartItem;
import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserCartItemRepository;
import com.raldarel.supplier.user.repository.UserCartRepository;
import com.raldarel.supplier.user.repository.UserPurchaseRequestRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.user.reqres.CartItemCompareDifferenceResponse;
import com.raldarel.supplier.user.reqres.CartItemCompareDifferenceResponse.ItemDetails;
import com.raldarel.supplier.user.reqres.CartItemCompareRequest;
import com.raldarel.supplier.user.reqres.UserCartItemComparisionResult;
import com.raldarel.supplier.user.reqres.UserCartItemReq;
import com.raldarel.supplier.user.reqres.UserCartItemRequest;
import com.raldarel.supplier.user.reqres.UserCartItemRes;
import com.raldarel.supplier.user.reqres.UserCartItemResponse;
import com.raldarel.supplier.user.reqres.UserCartRequest;
import com.raldarel.supplier.user.reqres.UserCartResponse;
import com.raldarel.supplier.utils.GeneralUtility;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class UserCartService {

	@Autowired
	UserCartRepository userCartRepository;

	@Autowired
	UserRepository userRepository;

	@Autowired
	UserCartItemRepository userCartItemRepository;

	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;
	
	@Autowired
	UserPurchaseRequestRepository userPurchaseRequestRepository;
	
	@Autowired
	GeneralUtility utils;

	/**
	 * Creates a cart for an existing user. Only a status equal to "IN-PROGRESS", ignoring case, is
	 * limited to one non-deleted cart per user; other statuses allow any number of carts. Status
	 * must be non-null, because equalsIgnoreCase is called on it.
	 */
	public ResponseEntity<Object> create(UserCartRequest request) {
		Optional<Users> user = userRepository.findById(request.getUserId());
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		if(request.getStatus().equalsIgnoreCase("IN-PROGRESS")) {
			UserCart existingCart= userCartRepository.findByUserAndStatusAndIsDeletd(user.get(), request.getStatus(), false);
			if(existingCart != null) {
				return new ResponseEntity<>("cart already exist please update same !!", HttpStatus.BAD_REQUEST);
			}
		}
		UserCart cart = new UserCart();
		// The cart id is a random UUID string generated here, not by the database.
		cart.setId(UUID.randomUUID().toString());
		cart.setAddress(request.getAddress());
		cart.setStatus(request.getStatus());
		cart.setCartDetails(request.getCartDetails());
		// createdAt and modifiedAt come from two separate now() calls, so they can differ
		// slightly.
		cart.setCreatedAt(LocalDateTime.now());
		cart.setIsDeletd(Boolean.FALSE);
		cart.setModifiedAt(LocalDateTime.now());
		cart.setUser(user.get());
		userCartRepository.save(cart);
		// Type is not assigned here, and getCartByUserId lists only carts whose type is "ONDC".
		return new ResponseEntity<>(mapUserCartResponse(cart), HttpStatus.CREATED);

	}

	/**
	 * The response timestamp is modifiedAt, not createdAt. The cart's user must be non-null,
	 * because its id is read.
	 */
	private UserCartResponse mapUserCartResponse(UserCart cart) {
		UserCartResponse res = new UserCartResponse();
		res.setAddress(cart.getAddress());
		res.setCartDetails(cart.getCartDetails());
		res.setId(cart.getId());
		res.setStatus(cart.getStatus());
		res.setTimestamp(cart.getModifiedAt());
		res.setUserId(cart.getUser().getId());
		res.setType(cart.getType());
		return res;
	}
	
	/**
	 * Repeats the single-cart mapping field by field and adds createdBy as first name, a space,
	 * then last name. A field added to one mapper has to be added to the other as well.
	 */
	private List<UserCartResponse> mapBulkUserCartResponse(List<UserCart> carts) {
		List<UserCartResponse> results=new ArrayList<>();
		for(UserCart cart : carts) {
		UserCartResponse res = new UserCartResponse();
		res.setAddress(cart.getAddress());
		res.setCartDetails(cart.getCartDetails());
		res.setId(cart.getId());
		res.setStatus(cart.getStatus());
		res.setTimestamp(cart.getModifiedAt());
		res.setUserId(cart.getUser().getId());
		res.setType(cart.getType());
		res.setCreatedBy(cart.getUser().getFirstName()+" "+cart.getUser().getLastName());
		results.add(res);
		}		
		return results;
	}
	
	
	
	/**
	 * Patch-style update: only non-null request fields overwrite the stored ones, so a field
	 * cannot be cleared by sending null. A soft-deleted cart gets the same 400 as a missing one.
	 * Setting status to "IN-PROGRESS" here skips the one-per-user check that create performs.
	 */
	public ResponseEntity<Object> update(String id, UserCartRequest request) {
		Optional<UserCart> cart= userCartRepository.findById(id);
		if(cart.isEmpty()) {
			return new ResponseEntity<>("cart is empty !!", HttpStatus.BAD_REQUEST);
		}
		UserCart cartResult = cart.get();
		if(cartResult.getIsDeletd()) {
			return new ResponseEntity<>("cart is empty !!", HttpStatus.BAD_REQUEST);
		}
		if(request.getAddress() != null) {
			cartResult.setAddress(request.getAddress());
		}
		if(request.getStatus() != null) {
			cartResult.setStatus(request.getStatus());
		}
		if(request.getCartDetails() != null) {
			cartResult.setCartDetails(request.getCartDetails());
		}
		cartResult.setModifiedAt(LocalDateTime.now());
		userCartRepository.save(cartResult);
		return new ResponseEntity<>(mapUserCartResponse(cartResult), HttpStatus.OK);
	}
	
	/**
	 * Expands the user into the list returned by utils.usersByUserBasedOnRole and gathers each
	 * listed user's non-deleted "ONDC" carts. An empty result returns 400 instead of an empty
	 * list.
	 */
	public ResponseEntity<Object> getCartByUserId(String userId){
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		List<UserCart> carts=new ArrayList<>();
		
		for(Users userObj : utils.usersByUserBasedOnRole(user.get())) {
			List<UserCart> existingCart= userCartRepository.findByUserAndIsDeletdAndType(userObj, false, "ONDC");
			carts.addAll(existingCart);
		}
		if(carts.isEmpty()) {
			return new ResponseEntity<>("no cart avaialble !!", HttpStatus.BAD_REQUEST);
		}
		return new ResponseEntity<>(mapBulkUserCartResponse(carts), HttpStatus.OK);
	
	}
	
	public ResponseEntity<Object> getCartById(String id){
		Optional<UserCart> cart= userCartRepository.findById(id);
		// A missing cart and a soft-deleted cart both produce the same 400 message.
		if(cart.isEmpty() || cart.get().getIsDeletd()) {
			return new ResponseEntity<>("cart is empty !!", HttpStatus.BAD_REQUEST);
		}
		return new ResponseEntity<>(mapUserCartResponse(cart.get()), HttpStatus.OK);
	}
	
	/**
	 * Soft delete: the cart keeps its row and its items are untouched. Deleting a cart that is
	 * already deleted still returns 200 and refreshes modifiedAt.
	 */
	public ResponseEntity<Object> deleteCartById(String id){
		Optional<UserCart> cart= userCartRepository.findById(id);
		if(cart.isEmpty()) {
			return new ResponseEntity<>("cart is empty !!", HttpStatus.BAD_REQUEST);
		}
		UserCart cartResult = cart.get();
		cartResult.setModifiedAt(LocalDateTime.now());
		cartResult.setIsDeletd(Boolean.TRUE);
		userCartRepository.save(cartResult);
		return new ResponseEntity<>("cart is deleted !!", HttpStatus.OK);
	}
	
	/**
	 * Adds a batch of items to a cart. The cart is looked up only to confirm that its id exists;
	 * its deleted flag is not checked.
	 */
	public ResponseEntity<Object> createCartItem(UserCartItemRequest itemRequest){
		Optional<Users> user = userRepository.findById(itemRequest.getUserId());
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		Optional<UserCart> cart= userCartRepository.findById( itemRequest.getCartId());
		if(cart.isEmpty()) {
			return new ResponseEntity<>("cart is empty !!", HttpStatus.BAD_REQUEST);
		}
		List<UserCartItem> items =new ArrayList<>();
		// prNumber and title come from the outer request, so every item in the batch shares them.
		for( UserCartItemReq request : itemRequest.getItems() ) {
		UserCartItem item =new UserCartItem();
		item.setId(UUID.randomUUID().toString());
		item.setItemId(request.getItemId());
		item.setCartId(itemRequest.getCartId());
		item.setItemName(request.getItemName());
		item.setConvenienceFee(request.getConvenienceFee());
		item.setCurrency(request.getCurrency());
		item.setDeliveryCharge(request.getDeliveryCharge());
		item.setDeliveryDate(request.getDeliveryDate());
		item.setDescription(request.getDescription());
		item.setDiscount(request.getDiscount());
		item.setDomain(request.getDomain());
		item.setImage(request.getImage());
		// Line total is unit price times quantity. For example, price 12.5 and quantity 4 give
		// 50.0. Fees, tax and discount are added later in mapUserCartItemResponse. A null price or
		// quantity throws on unboxing.
		Double price=request.getPrice() * request.getQuantity();
		item.setItemTotalPrice(price);
		item.setPackingFee(request.getPackingFee());
		item.setPrice(request.getPrice());
		item.setPrNumber(itemRequest.getPrNumber());
		item.setQuantity(request.getQuantity());
		item.setTax(request.getTax());
		item.setTitle(itemRequest.getTitle());
		item.setProviderName(request.getProviderName());
		item.setAvailableQuantity(request.getAvailableQuantity());
		item.setUser(user.get());
		items.add(item);
		}
		// After saving, the items are re-read by user and cart id, so the response also lists
		// items that were added to this cart earlier.
		userCartItemRepository.saveAll(items);
		List<UserCartItem> fecthItems = userCartItemRepository.findByUserAndCartId(user.get(), itemRequest.getCartId());
		return new ResponseEntity<>(mapUserCartItemResponse(fecthItems),HttpStatus.OK);
	}
	
	/**
	 * Builds a single response from a list of items. Cart-level fields are overwritten on each
	 * pass, so the last item's cartId, prNumber, title and userId win. An empty list gives those
	 * fields unset, no items and a total of 0.0. Every item needs non-null total, fee, tax and
	 * discount values, or unboxing throws.
	 */
	private UserCartItemResponse mapUserCartItemResponse(List<UserCartItem> items) {
		UserCartItemResponse response = new UserCartItemResponse();
		List<UserCartItemRes> itemList=new ArrayList<>();
		Double total=0.0;
		Double convenienceFee=0.0;
		Double deliveryCharge=0.0;
		Double packingFee=0.0;
		Double tax=0.0;
		Double discount=0.0;
		for( UserCartItem item : items ) {
			UserCartItemRes res= new UserCartItemRes();
			response.setCartId(item.getCartId());
			response.setPrNumber(item.getPrNumber());
			response.setTitle(item.getTitle());
			response.setUserId(item.getUser().getId());
			res.setConvenienceFee(item.getConvenienceFee());
			res.setItemName(item.getItemName());
			res.setCurrency(item.getCurrency());
			res.setDeliveryCharge(item.getDeliveryCharge());
			res.setDeliveryDate(item.getDeliveryDate());
			res.setDescription(item.getDescription());
			res.setDiscount(item.getDiscount());
			res.setDomain(item.getDomain());
			res.setId(item.getId());
			res.setItemId(item.getItemId());
			res.setImage(item.getImage());
			res.setPackingFee(item.getPackingFee());
			res.setPrice(item.getPrice());
			res.setQuantity(item.getQuantity());
			res.setTax(item.getTax());
			res.setTotalPrice(item.getItemTotalPrice());
			res.setProviderName(item.getProviderName());
			res.setAvailableQuantity(item.getAvailableQuantity());
			total=total + item.getItemTotalPrice();
			packingFee=packingFee + item.getPackingFee();
			convenienceFee= convenienceFee+ item.getConvenienceFee();
			deliveryCharge = deliveryCharge+ item.getDeliveryCharge();
			tax= tax + item.getTax();
			discount=discount + item.getDiscount();
			itemList.add(res);
		}
		// Grand total example: line totals 50 and 30, convenience 2, delivery 5, packing 1, tax 4
		// and discount 3 give 80 + 2 + 5 + 1 + 4 - 3 = 89.
		response.setTotalPrice(total + convenienceFee + deliveryCharge + packingFee + tax - discount);
		response.setItems(itemList);
		return response;
	}
	
	/**
	 * Filter precedence is cartId and prNumber together, then cartId alone, then prNumber alone.
	 * Filtered queries use only the requesting user. Only the unfiltered case expands to the users
	 * from usersByUserBasedOnRole.
	 */
	public ResponseEntity<Object> getCartItems(String userId, String cartId, String prNumber){
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		if(cartId !=null && prNumber !=null) {
			List<UserCartItem> items= userCartItemRepository.findByUserAndCartIdAndPrNumber(user.get(), cartId, prNumber);
			return new ResponseEntity<>(mapUserCartItemResponse(items), HttpStatus.OK);
		}
		if(cartId !=null) {
			List<UserCartItem> items= userCartItemRepository.findByUserAndCartId(user.get(), cartId);
			return new ResponseEntity<>(mapUserCartItemResponse(items), HttpStatus.OK);
		}
		if(prNumber !=null) {
			List<UserCartItem> items= userCartItemRepository.findByUserAndPrNumber(user.get(), prNumber );
			return new ResponseEntity<>(mapUserCartItemResponse(items), HttpStatus.OK);
		}
		
		List<UserCartItem> itemsList =new ArrayList<>();		
		for(Users userObj : utils.usersByUserBasedOnRole(user.get())) {
		List<UserCartItem> items=userCartItemRepository.findByUser(userObj);
		itemsList.addAll(items);
		}
		
		return new ResponseEntity<>(mapUserCartItemResponse(itemsList), HttpStatus.OK);
	}

	/**
	 * Has two modes. If items are listed, each one is patched by its id. If none are listed, title
	 * and prNumber are applied to every item selected by cartId or prNumber.
	 */
	public ResponseEntity<Object> updateCartItems(UserCartItemRequest request) {
		Optional<Users> user = userRepository.findById(request.getUserId());
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		// At least one of cartId or prNumber is required, because both modes use it to pick which
		// items to return or update.
		if(request.getCartId()==null && request.getPrNumber() == null) {
			return new ResponseEntity<>("cart id and prnumber not avaialble !!", HttpStatus.BAD_REQUEST);
		}
		List<UserCartItem> updateItems =new ArrayList<>();
		if(request.getItems() != null && !request.getItems().isEmpty()) {
		for(UserCartItemReq req: request.getItems()) {
			// Each listed item must belong to this user. The first miss returns 400 before
			// anything is saved, because saveAll runs only after the loop finishes.
			Optional<UserCartItem> itemRes = userCartItemRepository.findByIdAndUser(req.getId(), user.get());
			if(itemRes.isEmpty()) {
				return new ResponseEntity<>("no items for update !!", HttpStatus.BAD_REQUEST);
			}
			UserCartItem item= itemRes.get();
			// Title comes from the outer request and is applied to every listed item.
			if(request.getTitle() != null) {
				item.setTitle(request.getTitle());
			}
			if(req.getItemName() != null ) {
				item.setItemName(req.getItemName());
			}
			if(req.getConvenienceFee() != null) {
				item.setConvenienceFee(req.getConvenienceFee());
			}
			if(req.getCurrency() != null) {
				item.setCurrency(req.getCurrency());
			}
			if(req.getDeliveryCharge()!= null) {
				item.setDeliveryCharge(req.getDeliveryCharge());
			}
			if(req.getDeliveryDate() !=null) {
				item.setDeliveryDate(req.getDeliveryDate());
			}
			if(req.getDescription() != null ) {
				item.setDescription(req.getDescription());
			}
			if(req.getDiscount() !=null) {
				item.setDiscount(req.getDiscount());
			}
			if(req.getDomain() !=null) {
				item.setDomain(req.getDomain());
			}
			if(req.getImage() != null) {
				item.setImage(req.getImage());
			}
			if(req.getPackingFee() !=null) {
				item.setPackingFee(req.getPackingFee());
			}
			if(req.getPrice() !=null ) {
				item.setPrice(req.getPrice());
			}
			if(req.getQuantity() != null) {
				item.setQuantity(req.getQuantity());
			}
			if(req.getTax()!= null) {
				item.setTax(req.getTax());
			}
			if(req.getProviderName() !=null ) {
				item.setProviderName(req.getProviderName());
			}
			if(req.getAvailableQuantity() !=null) {
				item.setAvailableQuantity(req.getAvailableQuantity());
			}
			// The line total is recomputed from the possibly updated price and quantity, even when
			// neither one changed.
			Double price=item.getPrice() * item.getQuantity();
			item.setItemTotalPrice(price);
			updateItems.add(item);
		}
		userCartItemRepository.saveAll(updateItems);
		// In this mode items are chosen by id only. cartId, or prNumber when cartId is null, is
		// used only to re-read the set returned in the response.
		List<UserCartItem> items = request.getCartId() != null ? userCartItemRepository.findByUserAndCartId(user.get(), request.getCartId())
				: userCartItemRepository.findByUserAndPrNumber(user.get(), request.getPrNumber());
		return new ResponseEntity<>(mapUserCartItemResponse(items),HttpStatus.OK);
		}
		// Second mode. When both cartId and prNumber are given, every item of the cart is moved to
		// that prNumber. When only prNumber is given, setting it again changes nothing and only
		// the title can change.
		List<UserCartItem> items= request.getCartId() != null ? userCartItemRepository.findByUserAndCartId(user.get(), request.getCartId())
				: userCartItemRepository.findByUserAndPrNumber(user.get(), request.getPrNumber());
		for(UserCartItem item: items) {
			if(request.getTitle() != null) {
			item.setTitle(request.getTitle());
			}
			if(request.getPrNumber() !=null) {
				item.setPrNumber(request.getPrNumber());
			}
			updateItems.add(item);
		}
		 userCartItemRepository.saveAll(updateItems);
		// The response is built from the in-memory updated list, not from a fresh query.
		return new ResponseEntity<>(mapUserCartItemResponse(updateItems),HttpStatus.OK);
	}
	
	/**
	 * Hard-deletes items. Allowed combinations are no filter at all, itemId alone, prNumber alone,
	 * or cartId alone. Any other mix returns 400. A filter that matches nothing still returns 200.
	 */
	public ResponseEntity<Object> deleteCartItems(String userId, String cartId, String prNumber, String itemId){
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		if(cartId==null && prNumber == null && itemId== null) {
		// With no filter, every item of this user is removed. This uses only the requesting user,
		// not the role-based user list.
		List<UserCartItem> items= userCartItemRepository.findByUser(user.get());
		userCartItemRepository.deleteAll(items);
		return new ResponseEntity<>("items are deleted !!", HttpStatus.OK);
		}
		
		if(cartId==null && prNumber == null && itemId != null) {
			// The item must belong to this user; otherwise it counts as not found.
			Optional<UserCartItem>itemRes= userCartItemRepository.findByIdAndUser(itemId, user.get());
			if(itemRes.isEmpty()) {
				return new ResponseEntity<>("no items for deletion !!", HttpStatus.BAD_REQUEST);
			}
			userCartItemRepository.delete(itemRes.get());
			return new ResponseEntity<>("items are deleted !!", HttpStatus.OK);
			}
		if(cartId==null && prNumber != null && itemId == null) {
			List<UserCartItem> items= userCartItemRepository.findByUserAndPrNumber(user.get(), prNumber);
			userCartItemRepository.deleteAll(items);
			return new ResponseEntity<>("items are deleted !!", HttpStatus.OK);
			}
		if(cartId !=null && prNumber == null && itemId==null) {
			List<UserCartItem> items= userCartItemRepository.findByUserAndCartId(user.get(), cartId);
			userCartItemRepository.deleteAll(items);
			return new ResponseEntity<>("items are deleted !!", HttpStatus.OK);
			}
		return new ResponseEntity<>("no items for deletion !!", HttpStatus.BAD_REQUEST);
	}

	
	/**
	 * Refreshes cart items from catalog summaries and reports what changed.
	 */
	public ResponseEntity<Object> compareCartItem(CartItemCompareRequest request) {
		UserCartItemComparisionResult result = new UserCartItemComparisionResult();
		List<UserCartItem> items= new ArrayList<>();		
		List<UserCartItem> updatedItems = new ArrayList<>();
		Optional<Users> user = userRepository.findById(request.getUserId());
		boolean isUpdateUserPurchaseRequest= false;
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		// If both cartId and prNumber are null, no items are loaded, nothing is saved, and the
		// response has empty items and no diff. The purchase-request update is enabled whenever
		// prNumber is present.
		if(request.getUserId()!=null && request.getCartId()!=null && request.getPrNumber()!= null) {
			items.addAll(userCartItemRepository.findByUserAndCartIdAndPrNumber(user.get(), request.getCartId(), request.getPrNumber()));
			isUpdateUserPurchaseRequest=true;
		}else if(request.getUserId() !=null && request.getCartId() !=null && request.getPrNumber()==null) {			
			items.addAll( userCartItemRepository.findByUserAndCartId(user.get(), request.getCartId()));
		}else if(request.getUserId()!=null && request.getCartId() ==null && request.getPrNumber() != null) {
			items.addAll(userCartItemRepository.findByUserAndPrNumber(user.get(), request.getPrNumber()));
			isUpdateUserPurchaseRequest=true;
		}
		
		List<CartItemCompareDifferenceResponse> diffResponseList=new ArrayList<>();
		for(UserCartItem userCartItem : items) {
			// Items with no catalog entry are kept unchanged, but they are still saved and still
			// counted in the totals.
			CatalogSummary summary= catalogSummaryRepository.findByItemId(userCartItem.getItemId());
			if(summary == null) {
				updatedItems.add(userCartItem);
				continue;
			}
			CartItemCompareDifferenceResponse diffResponse=new CartItemCompareDifferenceResponse();
			// The diff is keyed by the cart item's own id, not by the catalog item id.
			diffResponse.setItemId(userCartItem.getId());
			List<CartItemCompareDifferenceResponse.ItemDetails> diff=new ArrayList<>();
			// String fields are compared ignoring case, so a difference in case alone is neither
			// reported nor copied. Each compared catalog field must be non-null, because
			// equalsIgnoreCase is called on it.
			if(!summary.getDomain().equalsIgnoreCase(userCartItem.getDomain())){				
				ItemDetails details= new ItemDetails();
				details.setName("domain");
				details.setCurrentValue(summary.getDomain());
				details.setPreviousValue(userCartItem.getDomain());
				diff.add(details);				
				userCartItem.setDomain(summary.getDomain());
			}
			if(!summary.getItemName().equalsIgnoreCase(userCartItem.getItemName())) {
				ItemDetails details= new ItemDetails();
				details.setName("item name");
				details.setCurrentValue(summary.getItemName());
				details.setPreviousValue(userCartItem.getItemName());
				diff.add(details);
				userCartItem.setItemName(summary.getItemName());
			}
			if(!summary.getItemShortDesc().equalsIgnoreCase(userCartItem.getDescription())) {
				ItemDetails details= new ItemDetails();
				details.setName("item short desc");
				details.setCurrentValue(summary.getItemShortDesc());
				details.setPreviousValue(userCartItem.getDescription());
				diff.add(details);
				userCartItem.setDescription(summary.getItemShortDesc());
			}
			if( ! summary.getItemPriceCurrency().equalsIgnoreCase(userCartItem.getCurrency())) {
				ItemDetails details= new ItemDetails();
				details.setName("currency");
				details.setCurrentValue(summary.getItemPriceCurrency());
				details.setPreviousValue(userCartItem.getCurrency());
				diff.add(details);
				userCartItem.setCurrency(summary.getItemPriceCurrency());
			}
			if( ! summary.getItemImage().equalsIgnoreCase(userCartItem.getImage())) {
				ItemDetails details= new ItemDetails();
				details.setName("image");
				details.setCurrentValue(summary.getItemImage());
				details.setPreviousValue(userCartItem.getImage());
				diff.add(details);
				userCartItem.setImage(summary.getItemImage());
			}
			// Prices are compared exactly with Double.compare, and any difference replaces the
			// stored price with the catalog price.
			if(Double.compare(summary.getItemPriceValue(), userCartItem.getPrice()) != 0) {
				ItemDetails details= new ItemDetails();
				details.setName("price");
				details.setCurrentValue(summary.getItemPriceValue().toString());
				details.setPreviousValue(userCartItem.getPrice().toString());
				diff.add(details);
				userCartItem.setPrice(summary.getItemPriceValue());
			}
			// Quantity is only lowered to the catalog quantity, never raised. A stored 5 against a
			// catalog 3 becomes 3. A stored 2 against a catalog 3 stays 2.
			if(summary.getItemQuantity() < userCartItem.getQuantity()) {
				ItemDetails details= new ItemDetails();
				details.setName("quantity");
				details.setCurrentValue(summary.getItemQuantity().toString());
				details.setPreviousValue(userCartItem.getQuantity().toString());
				diff.add(details);
				userCartItem.setQuantity(summary.getItemQuantity());
			}
			// The total is recomputed after the refresh. For example, a new price of 10 with a
			// quantity capped to 3 gives 30.0.
			Double price=userCartItem.getPrice() * userCartItem.getQuantity();
			userCartItem.setItemTotalPrice(price);
			updatedItems.add(userCartItem);
			diffResponse.setDetails(diff);
			// Items with no differences are left out of the diff list, although they still appear
			// in the item response.
			if(!diff.isEmpty()) {
			diffResponseList.add(diffResponse);
			}
		}
		userCartItemRepository.saveAll(updatedItems);
		// Recomputes the purchase request total with the same formula as mapUserCartItemResponse,
		// using the refreshed items. If no purchase request matches the prNumber, it is skipped
		// without error.
		if(isUpdateUserPurchaseRequest) {			
			UserPurchaseRequest pr= userPurchaseRequestRepository.findByUserAndPrNumber(user.get(), request.getPrNumber());
			Double totalPrice=updatedItems.stream().mapToDouble(UserCartItem::getItemTotalPrice).sum();
			Double convenienceFee=updatedItems.stream().mapToDouble(UserCartItem::getConvenienceFee).sum();
			Double deliveryCharge=updatedItems.stream().mapToDouble(UserCartItem::getDeliveryCharge).sum();
			Double packingFee=updatedItems.stream().mapToDouble(UserCartItem::getPackingFee).sum();
			Double tax=updatedItems.stream().mapToDouble(UserCartItem::getTax).sum();
			Double discount=updatedItems.stream().mapToDouble(UserCartItem::getDiscount).sum();
			if(pr != null) {
				pr.setTotalPrice(totalPrice + convenienceFee + deliveryCharge + packingFee + tax - discount );
				userPurchaseRequestRepository.save(pr);
			}
		}
		result.setItemResponse(mapUserCartItemResponse(updatedItems));
		// itemDiff stays unset, rather than empty, when nothing changed.
		if(!diffResponseList.isEmpty()) {
		result.setItemDiff(diffResponseList);
		}
		return new ResponseEntity<>(result, HttpStatus.OK);
	}
}
