// RegistrationClient: the sign-up and device-registration client; the object graph (di.AppComponentImpl) holds one.
package app.authorization;

import android.os.Bundle;
import android.text.TextUtils;

import app.catalog.XmlRequest;
import app.events.ServiceChangedEvent;
import bus.EventBus;
import app.main.ValueHolder;
import app.main.ResourceProvider;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import gj.AppPreferences;
import gj.AuthSettings;
import xml.XmlNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Every registration reply names the service the device is now registered to as
 * {@code <service name="..." activation-number="..." account-type="user|guest" .../>}; the
 * client makes that service the current one. Its calls block, so they run off the main thread.
 */
public class RegistrationClient {
    public final AppPreferences appPreferences;
    public final AuthSettings authSettings;
    public final ServiceManager serviceManager;
    public final ResourceProvider resourceProvider;

    /**
     * Held while a registration looks up and changes the services.
     */
    public final Object lock = new Object();

    public RegistrationClient(AppPreferences appPreferences, AuthSettings authSettings, ServiceManager serviceManager, ResourceProvider resourceProvider) {
        this.appPreferences = appPreferences;
        this.authSettings = authSettings;
        this.serviceManager = serviceManager;
        this.resourceProvider = resourceProvider;
    }

    private static String element(final XmlRequest request, final String name, final String value) {
        return value == null ? "" : "<" + name + ">" + request.escapeXml(value) + "</" + name + ">";
    }

    /**
     * The account part of a registration body: user name, password and e-mail (each left out when
     * null), then the social part as given.
     */
    public String buildAccountXml(final String userName, final String password, final String email, final String social) {
        final XmlRequest escaper = new XmlRequest("", true);
        return element(escaper, "user-name", userName) + element(escaper, "password", password) + element(escaper, "email", email) + (social == null ? "" : social);
    }

    /**
     * Sends a registration and makes the service of the reply current, tied to email when given.
     * A refusal for the device limit comes as DeviceLimitException with the account's devices.
     */
    public Service register(final String serverUrl, final String email, final XmlRequest request, final Service.AccountType accountType) {
        final List<AccountDevice> devices = new ArrayList<>();
        request.root.getChild("devices").getChild("device").setStartElementListener(new AccountDeviceListParser(devices));
        final ValueHolder<String> manageKey = new ValueHolder<>();
        request.root.getChild("manage-key").setEndTextElementListener(new SetTextListener(manageKey));
        try {
            request.execute(serviceManager.getCurrentService(), serverUrl);
        } catch (ResponseException e) {
            if (e.statusCode != 201) {
                throw e;
            }
            final ArrayList<String> names = new ArrayList<>();
            final ArrayList<String> numbers = new ArrayList<>();
            for (final AccountDevice device : devices) {
                names.add(device.clientName);
                numbers.add(device.activationNumber);
            }
            final Bundle extras = new Bundle();
            extras.putStringArrayList("client-names", names);
            extras.putStringArrayList("activation-numbers", numbers);
            extras.putString("manage-key", manageKey.value);
            throw new DeviceLimitException(e.getMessage(), extras);
        }
        synchronized (lock) {
            final Service service = apply(request.result.child("service"), serverUrl, accountType);
            if (email != null) {
                serviceManager.assignService(email, service);
            }
            return service;
        }
    }

    private Service apply(final XmlNode node, final String serverUrl, final Service.AccountType accountType) {
        final String name = node.attributes.get("name");
        Service service = serviceManager.getService(name);
        if (service == null) {
            service = new Service();
            long id = 0;
            for (final Service known : serviceManager.getServices()) {
                id = Math.max(id, known.id);
            }
            service.id = id + 1;
            service.name = name;
            serviceManager.getServices().add(service);
        }
        if (serverUrl != null) {
            service.setServerUrl(serverUrl);
        }
        service.activationNumber = node.attributes.get("activation-number");
        service.isGuest = !"user".equals(node.attributes.get("account-type"));
        service.accountType = service.isGuest ? null : accountType;
        service.userName = node.attributes.get("user-name");
        service.email = node.attributes.get("email");
        service.nickname = node.attributes.get("nickname");
        final String accountNumber = node.attributes.get("account-number");
        service.accountNumber = TextUtils.isEmpty(accountNumber) ? 0 : Long.parseLong(accountNumber);
        for (final Service known : serviceManager.getServices()) {
            known.isActive = known == service;
        }
        // The parts that follow the current service reload for it.
        EventBus.instance.post(new ServiceChangedEvent(service));
        return service;
    }

    private XmlRequest registration(final String body) {
        final XmlRequest request = new XmlRequest("universal-register", true);
        request.useCache = false;
        request.body = body + element(request, "advertising-id", authSettings.advertisingId) + element(request, "vendor-id", authSettings.vendorId);
        return request;
    }

    /**
     * Registers this device as a guest of the server's default service.
     */
    public Service registerDevice(final String deviceClass, final String deviceName) {
        final XmlRequest request = registration(element(new XmlRequest("", false), "device-class", deviceClass) + element(new XmlRequest("", false), "device-name", deviceName));
        return register(null, null, request, Service.AccountType.RegisteredUser);
    }

    /**
     * Registers this device to the named service on the server at serverUrl (the app's when null);
     * a device already registered there keeps its registration.
     */
    public Service loadService(final String serverUrl, final String name) {
        return register(serverUrl, null, registration(element(new XmlRequest("", false), "service-name", name)), Service.AccountType.RegisteredUser);
    }

    /**
     * Signs this device (the current service's) in with the user's credentials; a wrong password
     * is refused by the server. The service argument is the one being signed in to, now current.
     */
    public Service login(final String serverUrl, final Service service, final String userName, final String password) {
        final XmlRequest request = new XmlRequest("sign-in", true);
        request.useCache = false;
        request.body = buildAccountXml(userName, password, null, "");
        return register(serverUrl, null, request, Service.AccountType.RegisteredUser);
    }

    /**
     * Signs the service's user out on the server; the device keeps its registration as a guest.
     * With remove the service is also dropped from the known services.
     */
    public void signOut(final Service service, final boolean remove) {
        final XmlRequest request = new XmlRequest("sign-out", false);
        request.useCache = false;
        request.execute(service, null);
        synchronized (lock) {
            service.accountType = null;
            service.isGuest = true;
            service.userName = null;
            service.email = null;
            service.nickname = null;
            if (remove) {
                serviceManager.getServices().remove(service);
            }
        }
    }

    /**
     * Removes this device's registration from the server, confirmed by the account's credentials,
     * and forgets the service.
     */
    public void unregister(final Service service, final String phone, final String password, final String login) {
        final XmlRequest request = new XmlRequest("unregister", true);
        request.useCache = false;
        request.body = buildAccountXml(login, password, null, element(request, "phone", phone));
        request.execute(service, null);
        synchronized (lock) {
            serviceManager.getServices().remove(service);
        }
    }

    /**
     * Removes one of the account's devices, allowed by the key the device-limit refusal gave.
     */
    public void removeDevice(final String serverUrl, final String manageKey, final String activationNumber) {
        final XmlRequest request = new XmlRequest("remove-device", true);
        request.useCache = false;
        request.body = element(request, "manage-key", manageKey) + element(request, "activation-number", activationNumber);
        request.execute(null, serverUrl);
    }
}
