package com.raldarel.supplier.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.crypto.digests.Blake2bDigest;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class OndcHeaderTest {

	private final ObjectMapper json = new ObjectMapper();

	@Test
	void theShippedPublicKeyVerifiesTheHeaderForItsBodyOnly() throws Exception {
		Properties settings = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/application.properties")) {
			settings.load(in);
		}
		OndcHeader ondcHeader = new OndcHeader();
		ReflectionTestUtils.setField(ondcHeader, "subscriberId", settings.getProperty("ondc.subscriber-id"));
		ReflectionTestUtils.setField(ondcHeader, "uniqueKeyId", settings.getProperty("ondc.unique-key-id"));
		ReflectionTestUtils.setField(ondcHeader, "signingPrivateKey", settings.getProperty("ondc.signing-private-key"));
		ReflectionTestUtils.setField(ondcHeader, "ttlSeconds", 300L);
		ObjectNode value = json.createObjectNode();
		value.putObject("context").put("action", "select").put("transaction_id", "t-1");
		value.putObject("message").putObject("order").put("id", "O-1");

		String header = ondcHeader.createHeader(json.createObjectNode().set("value", value));

		assertThat(header).startsWith("Signature keyId=\"buyer-app.localhost|local-key-1|ed25519\",algorithm=\"ed25519\"")
				.contains("headers=\"(created) (expires) digest\"");
		String publicKey = settings.getProperty("ondc.signing-public-key");
		assertThat(verifies(header, json.writeValueAsString(value), publicKey)).isTrue();
		value.with("message").with("order").put("id", "O-2");
		assertThat(verifies(header, json.writeValueAsString(value), publicKey)).isFalse();
	}

	private static boolean verifies(String header, String body, String publicKey) {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		Blake2bDigest blake2b = new Blake2bDigest(512);
		blake2b.update(bytes, 0, bytes.length);
		byte[] digest = new byte[64];
		blake2b.doFinal(digest, 0);
		String signingString = "(created): " + field(header, "created") + "\n(expires): " + field(header, "expires")
				+ "\ndigest: BLAKE-512=" + Base64.getEncoder().encodeToString(digest);
		Ed25519Signer verifier = new Ed25519Signer();
		verifier.init(false, new Ed25519PublicKeyParameters(Base64.getDecoder().decode(publicKey), 0));
		byte[] signed = signingString.getBytes(StandardCharsets.UTF_8);
		verifier.update(signed, 0, signed.length);
		return verifier.verifySignature(Base64.getDecoder().decode(field(header, "signature")));
	}

	private static String field(String header, String name) {
		Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
		assertThat(matcher.find()).isTrue();
		return matcher.group(1);
	}
}
