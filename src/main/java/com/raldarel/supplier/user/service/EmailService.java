/*
 * Sends two kinds of mail through JavaMailSender, both from the address in mail.from. One is a
 * plain-text six-digit verification code, which is also returned to the caller. The other is an
 * HTML notice of an order's state, sent to the e-mail of a user looked up by id in UserRepository.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserRepository;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.security.SecureRandom;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;
import org.springframework.web.util.HtmlUtils;

@Service
public class EmailService {

	/**
	 * A single SecureRandom, shared by all calls, draws every verification code.
	 */
	private final SecureRandom random = new SecureRandom();

	@Autowired
	JavaMailSender mailSender;

	@Autowired
	UserRepository userRepository;

	@Value("${mail.from}")
	private String from;

	/**
	 * Mails a new six-digit code to the address and returns it.
	 */
	public String sendVerificationCode(String email) {
		// nextInt(1_000_000) gives 0 to 999999, and %06d pads the number to six digits, so 42
		// becomes "000042".
		String code = String.format("%06d", random.nextInt(1_000_000));
		SimpleMailMessage message = new SimpleMailMessage();
		message.setFrom(from);
		message.setTo(email);
		message.setSubject("Your verification code");
		message.setText("Your verification code is " + code);
		mailSender.send(message);
		return code;
	}

	/**
	 * Tells the user, in an HTML mail, the state of the order the network confirmed.
	 */
	public void sendStyledEmail(String userId, String orderState, String orderId) throws MessagingException {
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			// An unknown user id sends nothing and raises no error.
			return;
		}
		MimeMessage mimeMessage = mailSender.createMimeMessage();
		// The helper encodes the message as UTF-8, so names and states outside ASCII keep their
		// characters.
		MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, "UTF-8");
		helper.setFrom(from);
		helper.setTo(user.get().getEmail());
		helper.setSubject("Order " + orderId + " is " + orderState);
		// The first name, order id and state are HTML-escaped before they go into the markup. The
		// final true marks the body as HTML, not plain text.
		helper.setText("<html><body style=\"font-family:Arial,sans-serif\">"
				+ "<h2 style=\"color:#1a5276\">Your order has been updated</h2>"
				+ "<p>Dear " + HtmlUtils.htmlEscape(user.get().getFirstName()) + ",</p>"
				+ "<p>Order <b>" + HtmlUtils.htmlEscape(orderId) + "</b> is now <b>"
				+ HtmlUtils.htmlEscape(orderState) + "</b>.</p></body></html>", true);
		mailSender.send(mimeMessage);
	}
}
