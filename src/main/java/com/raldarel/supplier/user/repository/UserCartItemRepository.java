/*
 * Spring Data repository for cart lines, with derived finders combining the owning user with the
 * string keys cartId and prNumber.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserCartItem;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserCartItemRepository extends JpaRepository<UserCartItem, String> {
    List<UserCartItem> findByUserAndCartIdAndPrNumber(Users user, String cartId, String prNumber);

    List<UserCartItem> findByUserAndCartId(Users user, String cartId);

    List<UserCartItem> findByUser(Users user);

    List<UserCartItem> findByUserAndPrNumber(Users user, String prNumber);

    /**
     * Scopes the id lookup to one user, giving an empty Optional when the line belongs to someone
     * else.
     */
    Optional<UserCartItem> findByIdAndUser(String id, Users user);

    /**
     * Not scoped by user; throws if more than one line has this itemId.
     */
    Optional<UserCartItem> findByItemId(String itemId);
}
