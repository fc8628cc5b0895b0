package com.raldarel.supplier.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;

import org.bouncycastle.crypto.digests.Blake2bDigest;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Signs an outgoing request for the network: the caller passes {"value": {context, message}} and
 * puts the result in the Authorization header of the request whose body is that value.
 */
@Component
public class OndcHeader {

	private final ObjectMapper objectMapper = new ObjectMapper();

	@Value("${ondc.subscriber-id}")
	private String subscriberId;

	@Value("${ondc.unique-key-id}")
	private String uniqueKeyId;

	/** Base64 of the Ed25519 private key: its 32-byte seed, or the seed followed by the public key. */
	@Value("${ondc.signing-private-key}")
	private String signingPrivateKey;

	@Value("${ondc.signature-ttl-seconds}")
	private long ttlSeconds;

	public String createHeader(JsonNode request) throws JsonProcessingException {
		byte[] body = objectMapper.writeValueAsString(request.get("value")).getBytes(StandardCharsets.UTF_8);
		Blake2bDigest blake2b = new Blake2bDigest(512);
		blake2b.update(body, 0, body.length);
		byte[] digest = new byte[blake2b.getDigestSize()];
		blake2b.doFinal(digest, 0);

		long created = Instant.now().getEpochSecond();
		long expires = created + ttlSeconds;
		String signingString = "(created): " + created + "\n(expires): " + expires + "\ndigest: BLAKE-512="
				+ Base64.getEncoder().encodeToString(digest);

		Ed25519Signer signer = new Ed25519Signer();
		signer.init(true, new Ed25519PrivateKeyParameters(Base64.getDecoder().decode(signingPrivateKey), 0));
		byte[] message = signingString.getBytes(StandardCharsets.UTF_8);
		signer.update(message, 0, message.length);
		String signature = Base64.getEncoder().encodeToString(signer.generateSignature());

		return "Signature keyId=\"" + subscriberId + "|" + uniqueKeyId + "|ed25519\",algorithm=\"ed25519\",created=\""
				+ created + "\",expires=\"" + expires + "\",headers=\"(created) (expires) digest\",signature=\""
				+ signature + "\"";
	}
}
