/*
 * Handles user accounts and email verification over REST. Signup, login, logout, deletion,
 * password reset, recovery, role assignment and punchout go straight to UserService. The two
 * verification endpoints instead coordinate EmailService, which produces and sends a code, with
 * VerificationCodeService, which stores it and later checks a submitted code against it. So
 * "/send" must be called before "/verify" can succeed for an email.
 */
package com.raldarel.supplier.user.controller;

import com.raldarel.supplier.punchout.model.PunchOutRequestDTO;
import com.raldarel.supplier.user.reqres.AssignRoleRequest;
import com.raldarel.supplier.user.reqres.UserLoginRequest;
import com.raldarel.supplier.user.reqres.UserLogoutRequest;
import com.raldarel.supplier.user.reqres.UserSingupRequest;
import com.raldarel.supplier.user.service.EmailService;
import com.raldarel.supplier.user.service.UserService;
import com.raldarel.supplier.user.service.VerificationCodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UserController {
	
	@Autowired
	UserService userService;
	
    @Autowired
    private EmailService emailService;

    @Autowired
    private VerificationCodeService verificationCodeService;
	
	@PostMapping("/user")
	public ResponseEntity<Object> registerUser(@RequestBody UserSingupRequest request)
	{
		return userService.userSingUp(request);
	}
	
	@DeleteMapping("/user/{id}")
	public ResponseEntity<Object> deleteUser(@PathVariable(name = "id", required=true)String id)
	{
		return userService.delete(id);
	}
	
	@PostMapping("/user/login")
	public ResponseEntity<Object> login(@RequestBody UserLoginRequest request){
		return userService.userLogin(request);
	}
	
	@PostMapping("/user/logout")
	public ResponseEntity<Object> logout(@RequestBody UserLogoutRequest request)
	{
		return userService.userLogout(request);
	}
	
	/**
	 * Spring treats this path the same as "/user/check"; it returns the raw boolean as the body
	 * instead of a ResponseEntity.
	 */
	@GetMapping("user/check")
	public boolean checkUserPersent(@RequestParam String email)
	{
		return userService.checkUserPersent(email);
	}
	
    /**
     * Reuses the login request type, so the reset takes the same fields as a login.
     */
    @PostMapping("/user/forgotPassword")
    public ResponseEntity<Object> forgotPassword(@RequestBody UserLoginRequest request){
    	return userService.forgotPassword(request); 	
    }
    
    /**
     * The user id comes from a required header; if it is missing, Spring rejects the request with
     * a 400 before this method runs.
     */
    @PostMapping("/tenant/punchout")
	public ResponseEntity<Object> punchout(@RequestHeader(value="userId", required=true) String userId, @RequestBody PunchOutRequestDTO request) {
		return userService.savePunchout(userId, request);
	}
	
    /**
     * The code is stored only after sending returns, so a failure while sending leaves nothing for
     * "/verify" to match.
     */
    @PostMapping("/send")
    public String sendVerificationCode(@RequestParam String email) {
        String code = emailService.sendVerificationCode(email);
        verificationCodeService.storeVerificationCode(email, code);
        return "Verification code sent to " + email;
    }
    
    /**
     * Only turns the service's boolean into a message; the response status is 200 whether or not
     * the code matches.
     */
    @PostMapping("/verify")
    public String verifyCode(@RequestParam String email, @RequestParam String code) {
        boolean isValid = verificationCodeService.validateVerificationCode(email, code);
        return isValid ? "Verification successful!" : "Invalid verification code!";
    }
    
    @GetMapping("user/recover")
    public ResponseEntity<Object> recoverUser(@RequestParam String email, @RequestParam String key)
    {
    	return userService.recoverUserByKey(email,key);
    }
    
    /**
     * Only the role ids are taken from the request body and passed on with the path's userId.
     */
    @PostMapping("user/{userId}/roles")
    public ResponseEntity<Object> assignRolesToUser(@PathVariable String userId, @RequestBody AssignRoleRequest request){
    	
    	return userService.assignRolesToUser(userId,request.getRoleIds());
    }
}
