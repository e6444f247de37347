// AccountsHandler: the stand-in's account commands (universal-register, sign-in, sign-out, unregister,
// remove-device, sign-up / register-account): it stores devices and users, checks credentials,
// refuses wrong ones and enforces each account's device limit.
package standin;

import org.w3c.dom.Element;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandInServer.error;
import static standin.StandInServer.escape;
import static standin.StandInServer.find;
import static standin.StandInServer.param;

/**
 * Works on the server's own user and device lists (users.xml, devices.xml), so a device it
 * registers to a user is known to the REST paths as well; guest devices (no user) are kept apart. A user's device-limit attribute caps the devices
 * registered to the account (3 when absent). Registrations answer
 * {@code <service name=".." activation-number=".." account-type="user|guest" .../>}.
 */
public final class AccountsHandler {

    private static final int DEFAULT_DEVICE_LIMIT = 3;

    /**
     * These lists are the ones passed to the constructor, not copies, so devices added or removed
     * here are seen by whoever else holds the same lists.
     */
    private final List<Element> services;
    private final List<Element> users;
    private final List<Element> devices;

    /** Devices registered with no user. */
    private final List<Element> guests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Shared counter for new activation numbers and new user ids; incrementAndGet means the first
     * device made here is A-3001, and signUp advances the same counter.
     */
    private final AtomicInteger numbers = new AtomicInteger(3000);

    /** Keys that stand for a user: issued on each sign-in (auth-key) and on a device-limit refusal (manage-key). */
    private final Map<String, String> keys = new ConcurrentHashMap<>();

    /** Outside sign-in systems per service and the outside accounts (external-accounts.xml). */
    private final List<Element> systems;
    /**
     * Each outside account binds a token of one system (its token and system attributes) to a user
     * id; AuthorizeExtAuth and the ExternalSystems listing read it.
     */
    private final List<Element> externalAccounts;

    /** Request keys handed out by ExternalAuth/GetRequestKey and not yet bound to an account. */
    private final java.util.Set<String> requestKeys = ConcurrentHashMap.newKeySet();

    /** The profile's behaviour profiles and campaign offers (profiles.xml). */
    private final List<Element> behaviourProfiles;
    /**
     * Each offer carries an id and a service; only offers of the signed-in user's service can be
     * activated.
     */
    private final List<Element> offers;

    /** User-info settings a user set (user id to refreshUserInfo, userInfoTokensChanged). */
    private final Map<String, boolean[]> userInfo = new ConcurrentHashMap<>();

    /** Offers activated and outside systems asked to be linked, as "user/id". */
    private final java.util.Set<String> activated = ConcurrentHashMap.newKeySet();
    /**
     * Holds "userId/systemName" for each POST to profile/ExternalSystems/{name}; the
     * ExternalSystems listing counts such a request as linked even without an outside account.
     */
    private final java.util.Set<String> linkRequests = ConcurrentHashMap.newKeySet();

    /**
     * Keeps the given lists themselves, so changes made here to users and devices show through the
     * caller's references too.
     */
    AccountsHandler(final List<Element> services, final List<Element> users, final List<Element> devices,
                    final List<Element> systems, final List<Element> externalAccounts,
                    final List<Element> behaviourProfiles, final List<Element> offers) {
        this.services = services;
        this.users = users;
        this.devices = devices;
        this.systems = systems;
        this.externalAccounts = externalAccounts;
        this.behaviourProfiles = behaviourProfiles;
        this.offers = offers;
    }

    /**
     * The client config's ui part for the service: per section, the outside systems it lists
     * ({@code externalSystems: [{name, isPrimary}]}).
     */
    Map<String, Object> ui(final Element service) {
        // A LinkedHashMap keeps the sections in the order they first appear across the systems
        // list.
        final Map<String, Object> ui = new java.util.LinkedHashMap<>();
        for (final Element system : systems) {
            // Systems of other services are skipped; the match is on the service element's name
            // attribute.
            if (!system.getAttribute("service").equals(service.getAttribute("name"))) {
                continue;
            }
            // A system listed under several whitespace-separated sections appears in each of them;
            // an empty sections attribute splits to one empty string, so such a system lands under
            // an empty section name.
            for (final String section : system.getAttribute("sections").split("\\s+")) {
                @SuppressWarnings("unchecked")
                final Map<String, Object> part = (Map<String, Object>) ui.computeIfAbsent(section, s -> new java.util.LinkedHashMap<>(Map.of("externalSystems", new java.util.ArrayList<>())));
                final Map<String, Object> entry = new java.util.LinkedHashMap<>();
                entry.put("name", system.getAttribute("name"));
                // isPrimary is true only for the exact attribute value 1; an absent or any other
                // value gives false.
                entry.put("isPrimary", "1".equals(system.getAttribute("primary")));
                ((List<Object>) part.get("externalSystems")).add(entry);
            }
        }
        return ui;
    }

    /**
     * The outside sign-in exchange: GET ExternalAuth/GetRequestKey hands out a request key; POST
     * ExternalAuth/AuthorizeExtAuth {Key, Data: {token, source}} binds it to the account the
     * outside system's token stands for (refused for an unknown key or token), after which the key
     * registers a device as an auth-key. False for any other path.
     */
    synchronized boolean rest(final com.sun.net.httpserver.HttpExchange ex, final String path, final String method, final byte[] body) throws java.io.IOException {
        if (path.equals("ExternalAuth/GetRequestKey") && method.equals("GET")) {
            // Each GET hands out a fresh random key, which stays in requestKeys until an
            // AuthorizeExtAuth with a matching token consumes it.
            final String key = UUID.randomUUID().toString();
            requestKeys.add(key);
            StandInServer.json(ex, 200, Map.of("Key", key));
            return true;
        }
        if (path.equals("ExternalAuth/AuthorizeExtAuth") && method.equals("POST")) {
            final String json = new String(body, java.nio.charset.StandardCharsets.UTF_8);
            final String key = StandInServer.jsonString(json, "Key");
            final String token = StandInServer.jsonString(json, "token");
            final String source = StandInServer.jsonString(json, "source");
            // A missing key, or one never handed out or already used, is refused before the token
            // is looked at.
            if (key == null || !requestKeys.contains(key)) {
                StandInServer.json(ex, 400, StandInServer.error("Unknown request key"));
                return true;
            }
            Element account = null;
            // Both the token and the system named by source must match; when several outside
            // accounts match, the loop keeps the last one.
            for (final Element a : externalAccounts) {
                if (a.getAttribute("token").equals(token) && a.getAttribute("system").equals(source)) {
                    account = a;
                }
            }
            // A null token or source matches no account, since equals(null) is false, and ends
            // here with 401.
            if (account == null) {
                StandInServer.json(ex, 401, StandInServer.error("The sign-in was not accepted"));
                return true;
            }
            // The key leaves requestKeys so it cannot be authorized twice, and enters keys under
            // the account's user id, which is what lets register accept it as an auth-key.
            requestKeys.remove(key);
            keys.put(key, account.getAttribute("user"));
            StandInServer.json(ex, 200, Map.of("Key", key));
            return true;
        }
        // Any other path goes to profile with the body decoded as UTF-8; profile's false return
        // reaches the caller unchanged.
        return profile(ex, path, method, new String(body, java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The signed-in account's profile paths: its user-info settings, the outside systems its
     * service offers (linked or not), a ticket for the back end's pages, behaviour profiles and
     * campaign offers of its service. False for any other path.
     */
    private boolean profile(final com.sun.net.httpserver.HttpExchange ex, final String path, final String method, final String body) throws java.io.IOException {
        // The five path families this method serves; for anything else it returns false without
        // writing a response.
        if (!path.equals("v1/accounts/current/userinfo") && !path.startsWith("profile/ExternalSystems") && !path.equals("v1/auth/ticket")
                && !path.startsWith("v1/behaviourprofiles/") && !path.startsWith("v1/offers/")) {
            return false;
        }
        // The bearer token is read as an activation number and looked up only in devices, so a
        // guest device or an unknown token finds no user and ends in 401.
        final Element device = find(devices, "activation-number", StandInServer.bearer(ex));
        final Element user = device == null ? null : find(users, "id", device.getAttribute("user"));
        if (user == null) {
            StandInServer.json(ex, 401, StandInServer.error("Not signed in"));
            return true;
        }
        final String id = user.getAttribute("id");
        final String service = user.getAttribute("service");
        if (path.equals("v1/accounts/current/userinfo")) {
            // Flags are kept per user id: index 0 is refreshUserInfo, seeded from the user's
            // refresh-user-info attribute being 1, and index 1 is userInfoTokensChanged, seeded
            // false; later requests see the values left by earlier PUTs.
            final boolean[] info = userInfo.computeIfAbsent(id, k -> new boolean[] {"1".equals(user.getAttribute("refresh-user-info")), false});
            if (method.equals("PUT")) {
                // A PUT rewrites both flags from the raw body, each true only when its name is
                // followed by true, so a body that omits a flag or gives false clears it; for
                // example {"refreshUserInfo": true} stores true and false.
                info[0] = body.matches("(?s).*\"refreshUserInfo\"\\s*:\\s*true.*");
                info[1] = body.matches("(?s).*\"userInfoTokensChanged\"\\s*:\\s*true.*");
            }
            // Every method on this path, not only GET, answers with the current flags.
            final Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("refreshUserInfo", info[0]);
            answer.put("userInfoTokensChanged", info[1]);
            StandInServer.json(ex, 200, answer);
        } else if (path.equals("profile/ExternalSystems") && method.equals("GET")) {
            final Map<String, Object> answer = new java.util.LinkedHashMap<>();
            for (final Element system : systems) {
                if (system.getAttribute("service").equals(service)) {
                    final String name = system.getAttribute("name");
                    // A system counts as linked when the user asked to link it or an outside
                    // account already binds this user to it; |= keeps any earlier true.
                    boolean linked = linkRequests.contains(id + "/" + name);
                    for (final Element a : externalAccounts) {
                        linked |= a.getAttribute("system").equals(name) && a.getAttribute("user").equals(id);
                    }
                    answer.put(name, linked);
                }
            }
            StandInServer.json(ex, 200, answer);
        } else if (path.startsWith("profile/ExternalSystems/") && method.equals("POST")) {
            // The system name is everything after the prefix; for example
            // profile/ExternalSystems/abc gives abc.
            final String name = path.substring("profile/ExternalSystems/".length());
            boolean offered = false;
            for (final Element system : systems) {
                // Only systems of the user's own service may be requested; any other name gets 404
                // and nothing is stored.
                offered |= system.getAttribute("service").equals(service) && system.getAttribute("name").equals(name);
            }
            if (!offered) {
                StandInServer.json(ex, 404, StandInServer.error("No such system: " + name));
                return true;
            }
            // linkRequests is a set, so repeating the request changes nothing and again answers
            // 200.
            linkRequests.add(id + "/" + name);
            StandInServer.json(ex, 200, Map.of("name", name));
        } else if (path.equals("v1/auth/ticket") && method.equals("GET")) {
            // The ticket is a fresh random key mapped to the user id in keys, the same map that
            // holds auth-keys and manage-keys.
            final String ticket = UUID.randomUUID().toString();
            keys.put(ticket, id);
            StandInServer.json(ex, 200, Map.of("Ticket", ticket));
        } else if (path.startsWith("v1/behaviourprofiles/") && method.equals("GET")) {
            final Element profile = find(behaviourProfiles, "name", path.substring("v1/behaviourprofiles/".length()));
            // A profile that exists but belongs to another service gets the same 404 as a missing
            // one.
            if (profile == null || !profile.getAttribute("service").equals(service)) {
                StandInServer.json(ex, 404, StandInServer.error("No such behaviour profile"));
                return true;
            }
            final Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("name", profile.getAttribute("name"));
            // The url is made absolute from the request's Host header and the profile's url
            // attribute, so it points at the host the client reached.
            answer.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + profile.getAttribute("url"));
            // An empty or absent associated attribute is sent as JSON null rather than an empty
            // string.
            answer.put("associatedSubscriptionBehaviourProfileName", profile.getAttribute("associated").isEmpty() ? null : profile.getAttribute("associated"));
            StandInServer.json(ex, 200, answer);
        } else if (path.startsWith("v1/offers/") && path.endsWith("/activate") && method.equals("POST")) {
            // The offer id is the text between v1/offers/ and /activate; for example
            // v1/offers/o7/activate gives o7.
            final Element offer = find(offers, "id", path.substring("v1/offers/".length(), path.length() - "/activate".length()));
            if (offer == null || !offer.getAttribute("service").equals(service)) {
                StandInServer.json(ex, 404, StandInServer.error("No such offer"));
            } else if (!activated.add(id + "/" + offer.getAttribute("id"))) {
                StandInServer.json(ex, 409, StandInServer.error("The offer was activated already"));
            } else {
                StandInServer.json(ex, 200, Map.of("id", offer.getAttribute("id")));
            }
        } else {
            // Reached for a served prefix with another method or sub-path, for example POST
            // v1/auth/ticket or GET profile/ExternalSystems/x.
            StandInServer.json(ex, 405, StandInServer.error("Not allowed: " + method + " " + path));
        }
        return true;
    }

    /** Answers the account commands; false for any other command. */
    synchronized boolean answer(final String command, final Element request, final Element service, final StringBuilder out) {
        final String number = request.getAttribute("activation-number");
        // The device is looked for among registered devices first, then among guests; it stays
        // null when the number is unknown, which register and link take as a request for a new
        // device.
        final Element device = find(devices, "activation-number", number) != null ? find(devices, "activation-number", number) : find(guests, "activation-number", number);
        switch (command) {
            case "universal-register":
                register(request, service, device, out);
                return true;
            case "sign-in": {
                // credentials writes its own 401 when it returns null, so nothing more is appended
                // here.
                final Element user = credentials(request, out);
                if (user != null) {
                    link(user, device, out);
                }
                return true;
            }
            case "sign-out":
                if (device == null) {
                    error(out, 401, "Unknown device");
                } else {
                    // Signing out keeps the device but clears its user and moves it to the guest
                    // list, so its number still answers as a guest but no longer opens the profile
                    // paths, which look only in devices.
                    device.setAttribute("user", "");
                    devices.remove(device);
                    guests.add(device);
                    out.append("<status>ok</status>");
                }
                return true;
            case "unregister": {
                final Element user = credentials(request, out);
                if (user == null) {
                    return true;
                }
                // Only a device registered to the signed-in account can be unregistered; otherwise
                // 403 and nothing changes.
                if (device == null || !user.getAttribute("id").equals(device.getAttribute("user"))) {
                    error(out, 403, "The device is not registered to this account");
                } else {
                    // The device is removed from whichever list holds it, so its activation number
                    // is no longer known at all.
                    devices.remove(device);
                    guests.remove(device);
                    out.append("<status>ok</status>");
                }
                return true;
            }
            case "remove-device": {
                // The manage-key is resolved to a user id through keys, which holds auth-keys and
                // tickets as well, and the device must be a registered one of that user.
                final String userId = keys.get(String.valueOf(param(request, "manage-key")));
                final Element removed = find(devices, "activation-number", param(request, "activation-number"));
                if (userId == null) {
                    error(out, 401, "Unknown key");
                } else if (removed == null || !userId.equals(removed.getAttribute("user"))) {
                    error(out, 404, "No such device on the account");
                } else {
                    devices.remove(removed);
                    out.append("<status>ok</status>");
                }
                return true;
            }
            // Both command names create an account the same way.
            case "sign-up":
            case "register-account":
                signUp(request, service, out);
                return true;
            default:
                // Unknown commands return false without writing anything to out.
                return false;
        }
    }

    /**
     * With an auth-key or an account: the device is registered to that user (an account without a
     * service-name lists the services it may register to). Without: to the named or the
     * envelope's service as a guest.
     */
    private void register(final Element request, final Element service, final Element device, final StringBuilder out) {
        final String serviceName = param(request, "service-name");
        final String key = param(request, "auth-key");
        // An auth-key wins over any user name or e-mail in the same request; it is resolved
        // through keys to a user id and then to the user, and when no user is found the request
        // gets 401.
        if (key != null) {
            final Element user = find(users, "id", keys.get(key));
            if (user == null) {
                error(out, 401, "Unknown key");
            } else {
                link(user, device, out);
            }
            return;
        }
        // With credentials but no auth-key the user must sign in first; a failed check has already
        // written its error.
        if (param(request, "user-name") != null || param(request, "email") != null) {
            final Element user = credentials(request, out);
            if (user == null) {
                return;
            }
            // Without a service-name nothing is registered: the answer only names the user's own
            // service, with its title as the display name.
            if (serviceName == null) {
                final Element own = find(services, "name", user.getAttribute("service"));
                out.append("<service-name display-service-name=\"").append(escape(own.getAttribute("title"))).append("\">")
                        .append(escape(own.getAttribute("name"))).append("</service-name>");
            } else if (!serviceName.equals(user.getAttribute("service"))) {
                // An account reaches only its own service; naming any other gives 403.
                error(out, 403, "The account has no access to " + serviceName);
            } else {
                link(user, device, out);
            }
            return;
        }
        // Guest registration goes to the named service, or to the request's own service when none
        // is named; an unknown name gives 404.
        final Element target = serviceName == null ? service : find(services, "name", serviceName);
        if (target == null) {
            error(out, 404, "Unknown service: " + serviceName);
            return;
        }
        Element registered = device;
        // An unknown device gets a new one with an empty user, which newDevice files among the
        // guests; a known device is reused and only moved to the target service.
        if (registered == null) {
            registered = newDevice("", param(request, "device-name"));
        }
        registered.setAttribute("service", target.getAttribute("name"));
        // Passing no user makes answer report a guest account with no auth-key.
        answer(registered, null, out);
    }

    /** The user whose name or e-mail and password the request gives; null after refusing. */
    private Element credentials(final Element request, final StringBuilder out) {
        // user-name takes precedence over email when both are given.
        final String login = param(request, "user-name") != null ? param(request, "user-name") : param(request, "email");
        final String password = param(request, "password");
        for (final Element user : users) {
            // The login matches a user's name exactly or their e-mail ignoring case; the first
            // user it matches decides, and a wrong password there stops the search instead of
            // trying later users.
            if (login != null && (login.equals(user.getAttribute("name")) || login.equalsIgnoreCase(user.getAttribute("email")))) {
                if (user.getAttribute("password").equals(password)) {
                    return user;
                }
                break;
            }
        }
        // An unknown login and a wrong password get the same 401 message; null tells the caller
        // the error is already written.
        error(out, 401, "Wrong user name or password");
        return null;
    }

    /** Registers the device (a new one when null) to the user, within the account's device limit. */
    private void link(final Element user, final Element device, final StringBuilder out) {
        final String id = user.getAttribute("id");
        // A device already registered to this same user skips the limit check, so signing in again
        // on it never counts against the limit.
        if (device == null || !id.equals(device.getAttribute("user"))) {
            final String limitText = user.getAttribute("device-limit");
            // getAttribute gives an empty string for an absent attribute, which selects the
            // default; a value that is not a number makes parseInt throw.
            final int limit = limitText.isEmpty() ? DEFAULT_DEVICE_LIMIT : Integer.parseInt(limitText);
            int count = 0;
            final StringBuilder list = new StringBuilder("<devices>");
            for (final Element d : devices) {
                // Only entries in devices carrying this user id are counted, and the device list
                // for a possible refusal is built in the same pass.
                if (id.equals(d.getAttribute("user"))) {
                    count++;
                    // created-at is turned into seconds at UTC midnight and reported as both
                    // last-active-at and created-at; a missing date gives 0.
                    final String created = String.valueOf(seconds(d.getAttribute("created-at")));
                    list.append("<device activation-number=\"").append(escape(d.getAttribute("activation-number")))
                            .append("\" client-number=\"").append(escape(d.getAttribute("activation-number")))
                            .append("\" client-name=\"").append(escape(d.getAttribute("client-name")))
                            .append("\" last-active-at=\"").append(created)
                            .append("\" created-at=\"").append(created).append("\"/>");
                }
            }
            // Refuses once the count reaches the limit: with the default of 3 and three devices
            // registered, a fourth is refused. The answer carries status 201, the account's
            // devices and a new manage-key mapped to the user, which remove-device accepts to free
            // a slot.
            if (count >= limit) {
                final String manageKey = UUID.randomUUID().toString();
                keys.put(manageKey, id);
                error(out, 201, "The account has reached its limit of " + limit + " devices");
                out.append(list).append("</devices><manage-key>").append(manageKey).append("</manage-key>");
                return;
            }
        }
        // A null device is replaced by a new one, which newDevice files among devices when the
        // user id is not empty.
        final Element linked = device != null ? device : newDevice(id, null);
        linked.setAttribute("user", id);
        // A guest device moves into devices; guests.remove returns false for a device already
        // there, so it is not added twice.
        if (guests.remove(linked)) {
            devices.add(linked);
        }
        // The device follows the user's service, whatever it was registered to before.
        linked.setAttribute("service", user.getAttribute("service"));
        // answer issues a fresh auth-key for the user.
        answer(linked, user, out);
    }

    /**
     * Parses an ISO yyyy-MM-dd date and returns the epoch second of its start in UTC; an empty
     * string gives 0.
     */
    private static long seconds(final String date) {
        return date.isEmpty() ? 0 : LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    private Element newDevice(final String userId, final String name) {
        // The element is created by the users' document, so users must hold at least one element;
        // here it is kept only in the lists and not inserted into that document.
        final Element device = users.get(0).getOwnerDocument().createElement("device");
        // Numbers come from the shared counter, so the first device made here is A-3001; signUp
        // draws from the same counter, so later numbers may skip values.
        device.setAttribute("activation-number", "A-" + numbers.incrementAndGet());
        device.setAttribute("user", userId);
        device.setAttribute("client-name", name == null ? "Device" : name);
        // created-at is today's date in UTC.
        device.setAttribute("created-at", LocalDate.now(ZoneOffset.UTC).toString());
        (userId.isEmpty() ? guests : devices).add(device);
        return device;
    }

    private void answer(final Element device, final Element user, final StringBuilder out) {
        // The service name is the device's own, or the user's when the device has none.
        out.append("<service name=\"").append(escape(device.getAttribute("service").isEmpty() ? user.getAttribute("service") : device.getAttribute("service")))
                .append("\" activation-number=\"").append(escape(device.getAttribute("activation-number")));
        if (user == null) {
            out.append("\" account-type=\"guest\"/>");
            return;
        }
        // Every user answer issues a fresh random auth-key mapped to the user id; keys issued
        // earlier are not removed, so they keep working too.
        final String authKey = UUID.randomUUID().toString();
        keys.put(authKey, user.getAttribute("id"));
        out.append("\" account-type=\"user\" user-name=\"").append(escape(user.getAttribute("name")))
                .append("\" email=\"").append(escape(user.getAttribute("email")))
                .append("\" nickname=\"").append(escape(user.getAttribute("nickname")))
                .append("\" auth-key=\"").append(authKey).append("\"/>");
    }

    /**
     * Creates an account from the authentication fields (user-name or e-mail, password); an
     * e-mail or name already taken is refused. The account starts on the request's service.
     */
    private void signUp(final Element request, final Element service, final StringBuilder out) {
        final String email = param(request, "email");
        final String password = param(request, "password");
        String name = param(request, "user-name");
        // Without a user-name the e-mail serves as the name.
        if (name == null) {
            name = email;
        }
        // An empty password is refused like a missing one.
        if (name == null || password == null || password.isEmpty()) {
            error(out, 400, "A user name or e-mail and a password are required");
            return;
        }
        for (final Element user : users) {
            // A sign-up is refused when its name equals any existing name, or its e-mail equals
            // any existing e-mail ignoring case.
            if (name.equals(user.getAttribute("name")) || (email != null && email.equalsIgnoreCase(user.getAttribute("email")))) {
                error(out, 409, "An account with this name or e-mail exists");
                return;
            }
        }
        final Element user = users.get(0).getOwnerDocument().createElement("user");
        // The id adds the list size plus one to the next counter value; for example two users and
        // the counter at 3000 give u3004.
        user.setAttribute("id", "u" + (users.size() + 1 + numbers.incrementAndGet()));
        // The account belongs to the service of the request's envelope, as passed in by answer.
        user.setAttribute("service", service.getAttribute("name"));
        user.setAttribute("name", name);
        user.setAttribute("email", email == null ? "" : email);
        user.setAttribute("password", password);
        // The nickname defaults to the name.
        user.setAttribute("nickname", param(request, "nickname") == null ? name : param(request, "nickname"));
        users.add(user);
        // Only the account is created: no device is registered and no key is issued, so the client
        // still has to sign in.
        out.append("<status>ok</status>");
    }
}
