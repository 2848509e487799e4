/*
 * Validates LDAP username and password credentials where the password arrives RSA-encrypted and
 * Base64-encoded. processPasswordCredential and resetPassword both pass the value through decrypt,
 * then hand the plaintext to the inherited LDAP handling. configure reads the key pair chosen in
 * the admin field that addConfigurationFields adds, and stores it in decryptionCertificate, which
 * encrypt and decrypt share. So configure must have run with that field set before either is
 * called. encrypt is the inverse of decrypt: it uses the certificate's public key with the same
 * cipher transformation.
 */
package com.dordenia.custom.pf.adapter;

import com.pingidentity.access.KeyAccessor;
import com.pingidentity.sdk.GuiConfigDescriptor;
import com.pingidentity.sdk.PluginDescriptor;
import com.pingidentity.sdk.password.PasswordResetException;
import com.pingidentity.sdk.password.PasswordValidationException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500PrivateCredential;

import org.apache.commons.lang.StringUtils;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.DsigKeypairFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.domain.LDAPUsernamePasswordCredentialValidator;
import org.sourceid.util.log.AttributeMap;

/**
 * LDAP password credential validator that decrypts the incoming password first.
 * Expected password format: [<Base64 encoded RSA encrypted data>]
 * 
 */
public class RsaDecryptionPCV extends LDAPUsernamePasswordCredentialValidator {

	/**
	 * Key pair with its certificate: the private key decrypts and the certificate's public key
	 * encrypts. It stays null when the configuration field is absent or empty.
	 */
	protected X500PrivateCredential decryptionCertificate;

	public RsaDecryptionPCV() {
		super();
	}


	@Override
	public AttributeMap processPasswordCredential(String username, String password)
			throws PasswordValidationException {
		
		// A decryption failure throws before any directory lookup happens, so an undecryptable
		// password never reaches LDAP.
		password = decrypt(password);
		
		return super.processPasswordCredential(username, password);
	}

	@Override
	public void resetPassword(String userId, String newPassword) throws PasswordResetException
	{
		// The new password is decrypted the same way as a login password before it is handed to
		// the directory.
		super.resetPassword(userId, decrypt(newPassword));
	}
	
	/**
	 * @see com.pingidentity.sdk.Plugin#getServiceName()
	 */
	public String getServiceName() {
		return "ldap-encrypted-credential-validator";
	}

	/**
	 * @see com.pingidentity.sdk.Plugin#getPluginDescriptor()
	 */
	public PluginDescriptor getPluginDescriptor() {
		GuiConfigDescriptor guiDescriptor = new GuiConfigDescriptor();
		guiDescriptor.setDescription(
				"This password credential validator provides a means of decrypting the incoming password before verifying credentials stored in a directory server via the LDAP protocol. Additional user attributes from the directory can also be returned by this PCV by adding the desired attribute names to the Extended Contract.");
		addConfigurationFields(guiDescriptor);
		return new PluginDescriptor("Encrypted LDAP Username Password Credential Validator", this, guiDescriptor, "1.0");
	}

    /**
     * @see GuiConfigDescriptor
     */
    @Override
    public GuiConfigDescriptor addConfigurationFields(GuiConfigDescriptor descriptor) {
    	descriptor = super.addConfigurationFields(descriptor);
    	// The label doubles as the field name that configure looks up, so the two strings must
    	// stay identical.
    	DsigKeypairFieldDescriptor fieldDescriptor = new DsigKeypairFieldDescriptor("Decryption KeyPair","Key for decrypting incoming Password Field before validation");
    	fieldDescriptor.addValidator(new RequiredFieldValidator());
		descriptor.addField(fieldDescriptor);
		return descriptor;
	}
 
	@Override
	public void configure(Configuration configuration) {
        // The super call runs first, so the inherited LDAP settings are configured whether or not
        // a key pair is chosen.
        super.configure(configuration);
        
        KeyAccessor keyAccessor = new KeyAccessor();
        
        Field fieldDecryptionCert = configuration.getField("Decryption KeyPair");
                
        // An absent or empty selection leaves decryptionCertificate unchanged.
        if (fieldDecryptionCert!=null && StringUtils.isNotEmpty(fieldDecryptionCert.getValue()))
			decryptionCertificate = keyAccessor.getDsigKeypair(fieldDecryptionCert.getValue());
    }
	
	public String encrypt(String passwordText){
		//Get the Certificate and Key
		   PublicKey publicKey = decryptionCertificate.getCertificate().getPublicKey();
		   Cipher cipher;
		   // Uses the platform default charset, as decrypt does when it rebuilds the string, so a
		   // round trip matches under the same JVM settings.
		   byte [] passwordInBytes = passwordText.getBytes();
		   byte [] encryptedPasswordInBytes = null;
		try {
			cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// OAEP with SHA-1 caps the plaintext at the key length in bytes minus 42. With a
			// 2048-bit key that is 256 minus 42, or 214 bytes, and longer input raises
			// IllegalBlockSizeException. The ciphertext is always the key length, here 256 bytes,
			// which encodes to 344 Base64 characters.
			encryptedPasswordInBytes = cipher.doFinal(passwordInBytes);
			
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new PasswordValidationException("Unable to encrypt password.", e);
		} catch (InvalidKeyException e) {
			throw new PasswordValidationException("Unable to encrypt password, Check encryption certificate", e);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new PasswordValidationException("Invalid Padding size to encrypt password", e);
		}

		 return Base64.getEncoder().encodeToString(encryptedPasswordInBytes);
	}

	private String decrypt(String encryptedPassword){
		
		//Get the Certificate and Key
		PrivateKey privateKey = decryptionCertificate.getPrivateKey();
		Cipher cipher;
		// Input that is not valid Base64 fails validation like any other undecryptable password.
		byte [] encryptedPasswordInBytes;
		try {
			// The basic decoder rejects line breaks and URL-safe characters, so clients must send
			// standard Base64.
			encryptedPasswordInBytes = Base64.getDecoder().decode(encryptedPassword);
		} catch (IllegalArgumentException e) {
			throw new PasswordValidationException("Encrypted password is not valid Base64, Check encryption setting at client", e);
		}
		byte [] decryptedPasswordInBytes = null;
		try {
			// The transformation must match the one in encrypt and the one used at the client. A
			// mismatch, or a ciphertext made with another key, typically surfaces as
			// BadPaddingException.
			cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			decryptedPasswordInBytes = cipher.doFinal(encryptedPasswordInBytes);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new PasswordValidationException("Unable to decrypt Encrypted password.", e);
		} catch (InvalidKeyException e) {
			throw new PasswordValidationException("Unable to decrypt Encrypted password, Check encryption certificate", e);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new PasswordValidationException("Invalid Padding size in encrypted password, Check encryption setting at client", e);
		}

		// The default charset is used again; it must agree with the charset the client used to
		// encode the plaintext.
		return new String(decryptedPasswordInBytes);
	}
}
