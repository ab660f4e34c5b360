/*
 * Network module factory that Paho MQTT v5 uses for "wss" URIs. createNetworkModule picks the host
 * and port from the URI and obtains an SSL socket factory. It takes the factory from the
 * connection options, or builds one from the options' SSL properties when none is set. It then
 * configures a WebSocketSecureNetworkModule with timeout, hostname verification and custom headers
 * from the same options.
 */
package org.eclipse.paho.mqttv5.client.websocket;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.internal.NetworkModule;
import org.eclipse.paho.mqttv5.client.internal.SSLNetworkModule;
import org.eclipse.paho.mqttv5.client.security.SSLSocketFactoryFactory;
import org.eclipse.paho.mqttv5.client.spi.NetworkModuleFactory;
import org.eclipse.paho.mqttv5.common.ExceptionHelper;
import org.eclipse.paho.mqttv5.common.MqttException;

public class WebSocketSecureNetworkModuleFactory implements NetworkModuleFactory {

	@Override
	public Set<String> getSupportedUriSchemes() {
		// Only the "wss" scheme is claimed, so plain "ws" URIs are handled elsewhere.
		return Collections.unmodifiableSet(new HashSet<>(Arrays.asList("wss")));
	}

	@Override
	public void validateURI(URI uri) throws IllegalArgumentException {}

	@Override
	public NetworkModule createNetworkModule(URI address, MqttConnectionOptions options, String clientId) throws MqttException {
		
		String host = address.getHost();

		int port = address.getPort();
		
		if (port == -1) {
			port = 443;
		}

		SocketFactory factory = options.getSocketFactory();

		SSLSocketFactoryFactory wrapper = null;
		// With no caller-supplied factory, SSLSocketFactoryFactory builds one. If SSL properties
		// are null, it is not initialized and creates its factory without them.
		if (factory == null) {
	    	wrapper = new SSLSocketFactoryFactory();
			
	    	Properties sslProperties = options.getSSLProperties();
	    	if (sslProperties != null) {
	    		wrapper.initialize(sslProperties, null);
	    	}
					
			factory = wrapper.createSocketFactory(null);
		}
		else if ((factory instanceof SSLSocketFactory) == false) {
			// socket factory mismatch
			throw ExceptionHelper.createMqttException(32105);
		}
		
		WebSocketSecureNetworkModule net = new WebSocketSecureNetworkModule((SSLSocketFactory)factory, address.toString(), host, port, clientId);
		// The connection timeout is reused as the TLS handshake timeout.
		net.setSSLhandshakeTimeout(options.getConnectionTimeout());
		net.setSSLHostnameVerifier(options.getSSLHostnameVerifier());
		net.setHttpsHostnameVerificationEnabled(options.isHttpsHostnameVerificationEnabled());
		net.setCustomWebSocketHeaders(options.getCustomWebSocketHeaders());
		
		// Cipher suites are applied only when this method built the factory. A factory from the
		// options keeps whatever suites it was set up with.
		if (wrapper != null) {
			String enabledCiphers[] = wrapper.getEnabledCipherSuites(null);
			if (enabledCiphers != null) {
				((SSLNetworkModule)net).setEnabledCiphers(enabledCiphers);
			}
		}

		return net;
	}
}
