/*
 * Stand-in for the taxi company's dispatch server.
 *
 * What it stands in for: the company's server that the customer app talks to over REST (Volley,
 * meta-data baseUrl = http://127.0.0.1:8099/customer) and over Socket.IO (meta-data socketServer =
 * http://127.0.0.1:8099, default path /socket.io/). In real life that server also commands the
 * drivers' devices and runs the dispatcher's desk.
 * Why: that server cannot be had. To run the app (Robolectric tests, or by hand) this small server
 * answers every call the app makes, from what it was sent and what it keeps in memory. The
 * dispatcher and the driver are played through the control endpoint below.
 *
 * Run: npm install && npm start   (listens on 127.0.0.1, port from env PORT, default 8099)
 * Every HTTP request line is logged to stdout, and so are socket events and "e-mails".
 *
 * The app's side (see src/main/java/com/galbevio/svc/GalbevioCallerService.java and
 * svc/sio/SocketIoClient.java):
 * - REST under /customer/rest/..., JSON bodies whose values are strings. Every call except
 *   registerCustomer carries "Authorization: Basic base64(<registration id>:<device id>)".
 *   An unknown id/device pair gets 401.
 * - Socket.IO, websocket transport, with the extra headers companyId, deviceId and token (the token
 *   comes from customerDeviceStatus). A token that is not the device's current one is refused with
 *   the error "Authentication error" (the app's connect_error handler looks for that text and then
 *   fetches a new token). Client events are the message class names; every event is acked.
 *
 * Configuration: the companies below (ids "1", "2", "3"); the app's meta-data companyId must be one
 * of these ids.
 *
 * Control endpoint (no auth; JSON POST bodies; the reply is the updated object, plus "pushedTo" =
 * the number of the device's connected sockets the event went to):
 *   POST /control/status          {driveId, status, driverNumber?, driverRating?, postponed?,
 *                                  price?, destination?, destinationLatitude?, destinationLongitude?}
 *        Sets a drive's status (a DriveRequestStatus name) and pushes CustomerRequestStatusMessage.
 *        ACCEPTED, RUNNING and FINISHED need a driver number (given now or earlier). Without
 *        driverRating the driver's rating is the mean of the ratings customers gave that driver.
 *   POST /control/route           {driveId, geometry? | points?, time, bearing?}
 *        Pushes CustomerRouteDetailsMessage: geometry is a Google encoded polyline, or points
 *        [[lat, lng], ...] (taxi first, customer last) is encoded here; time in seconds.
 *   POST /control/pay             {driveId, price}
 *        Asks the customer to pay: pushes CustomerIPayRequestMessage {price, driveRequestId}.
 *   POST /control/ban             {companyId, deviceId, banned, extra?}
 *        Bans or unbans a customer: pushes CustomerBanMessage {banned, extra}.
 *   POST /control/addressNotFound {driveId, address?}
 *        Pushes AddressNotFoundMessage {address} (the drive's address unless one is given).
 *   GET  /control/mail?email=...[&companyId=...]
 *        The last "e-mail" sent to that address: {to, companyId, token, sentAt}.
 *   GET  /control/state
 *        Everything stored: companies, customers, drives, payment accounts, mails, open sockets.
 */
'use strict';

const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const HOST = '127.0.0.1';
const PORT = Number(process.env.PORT || 8099);

// The stand-in's own configuration: the companies a customer can choose from, with their positions
// and the taxi types each offers.
const COMPANIES = [
  {
    id: '1', name: 'City Taxi', latitude: 45.81312, longitude: 15.97752,
    taxiTypes: [{ id: '11', name: 'Standard' }, { id: '12', name: 'Van' }, { id: '13', name: 'Pet friendly' }],
  },
  {
    id: '2', name: 'Airport Cab', latitude: 45.74306, longitude: 16.06883,
    taxiTypes: [{ id: '21', name: 'Sedan' }, { id: '22', name: 'Minibus' }],
  },
  { id: '3', name: 'Coast Taxi', latitude: 43.50891, longitude: 16.43915, taxiTypes: [] },
];

const STATUSES = ['CREATED', 'ACCEPTED', 'REJECTED', 'RUNNING', 'FINISHED', 'CANCELED', 'PENDING',
  'EXTERNAL_RECEIVED', 'EXTERNAL_OPENED'];
const ENDED = new Set(['FINISHED', 'CANCELED', 'REJECTED']);
const MAX_ATTEMPTS = 3;
const TOKEN_TTL_MS = 15 * 60 * 1000;

const EVENT = {
  request: 'com.quaremex.taxi.customers.message.client.CustomerRequestMessage',
  cancel: 'com.quaremex.taxi.customers.message.client.CustomerCancelRequestMessage',
  rating: 'com.quaremex.taxi.customers.message.client.CustomerDriverRatingMessage',
  payment: 'com.quaremex.taxi.customers.message.client.IPayPaymentRequestMessage',
  reconnect: 'com.quaremex.taxi.customers.message.client.DriveRequestReconnect',
  status: 'com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage',
  route: 'com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage',
  payRequest: 'com.quaremex.taxi.customers.message.server.CustomerIPayRequestMessage',
  payResponse: 'com.quaremex.taxi.customers.message.server.CustomerIPayRequestResponseMessage',
  ban: 'com.quaremex.taxi.customers.message.server.CustomerBanMessage',
  addressNotFound: 'com.quaremex.taxi.customers.message.server.AddressNotFoundMessage',
};

// In-memory state.
const customers = new Map();        // customer id (= the app's registration id) -> customer
const customerIdByDevice = new Map(); // "companyId/deviceId" -> customer id
const drives = new Map();           // drive id -> drive (insertion order = creation order)
const accounts = new Map();         // "companyId/email" -> payment account
const sessions = new Map();         // "companyId/deviceId" -> account key of the logged-in user
const cardPages = new Map();        // card page id -> account key
const mails = [];
let nextDriveId = 1001;
let nextFavoriteId = 1;

class HttpError extends Error {
  constructor(status, message) { super(message); this.status = status; }
}

const newId = (bytes) => crypto.randomBytes(bytes).toString('hex');
const deviceKey = (companyId, deviceId) => `${companyId}/${deviceId}`;
const accountKey = (companyId, email) => `${companyId}/${String(email).trim().toLowerCase()}`;
const isoDate = (date) => (date ? date.toISOString().replace(/\.\d{3}Z$/, 'Z') : undefined);
const log = (...args) => console.log(new Date().toISOString(), ...args);

function company(companyId) {
  const found = COMPANIES.find((c) => c.id === companyId);
  if (!found) throw new HttpError(404, `unknown company ${companyId}`);
  return found;
}

// Leaves out null and undefined keys, as the app's Gson does.
function compact(obj) {
  return Object.fromEntries(Object.entries(obj).filter(([, v]) => v !== null && v !== undefined));
}

function distanceMeters(lat1, lng1, lat2, lng2) {
  const rad = Math.PI / 180;
  const a = Math.sin((lat2 - lat1) * rad / 2) ** 2
    + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.sin((lng2 - lng1) * rad / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(a));
}

// There is no geocoder here: the address text is made from the coordinates. Coordinates that
// cannot be a pick-up point (not numbers, out of range, or 0,0) give "".
function addressText(latitude, longitude) {
  const lat = Number(latitude);
  const lng = Number(longitude);
  if (!Number.isFinite(lat) || !Number.isFinite(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180
    || (lat === 0 && lng === 0)) {
    return '';
  }
  return `${Math.abs(lat).toFixed(5)}° ${lat >= 0 ? 'N' : 'S'}, ${Math.abs(lng).toFixed(5)}° ${lng >= 0 ? 'E' : 'W'}`;
}

// Google's encoded polyline format: each coordinate times 1e5, as a delta to the previous point,
// zig-zag signed, in 5-bit chunks offset by 63.
function encodePolyline(points) {
  const encode = (value) => {
    let v = value < 0 ? ~(value << 1) : value << 1;
    let out = '';
    while (v >= 0x20) {
      out += String.fromCharCode((0x20 | (v & 0x1f)) + 63);
      v >>= 5;
    }
    return out + String.fromCharCode(v + 63);
  };
  let prevLat = 0;
  let prevLng = 0;
  return points.map(([lat, lng]) => {
    const la = Math.round(lat * 1e5);
    const ln = Math.round(lng * 1e5);
    const chunk = encode(la - prevLat) + encode(ln - prevLng);
    prevLat = la;
    prevLng = ln;
    return chunk;
  }).join('');
}

function customerOf(companyId, deviceId) {
  const id = customerIdByDevice.get(deviceKey(companyId, deviceId));
  return id ? customers.get(id) : undefined;
}

// A customer record per device and company; its id is the registration id (registerCustomer) and
// the customer id (switchCompany).
function ensureCustomer(companyId, deviceId, from) {
  let c = customerOf(companyId, deviceId);
  if (!c) {
    c = {
      id: newId(8), companyId, deviceId, name: from.name, phoneNumber: from.phoneNumber,
      customerType: from.customerType, language: from.language, banned: false, token: null,
      favorites: [], registeredAt: new Date(),
    };
    customers.set(c.id, c);
    customerIdByDevice.set(deviceKey(companyId, deviceId), c.id);
  }
  return c;
}

// "Authorization: Basic base64(<customer id>:<device id>)". When a company or device id is named
// by the path or body, the customer must be that one.
function authorize(req, companyId, deviceId) {
  const m = /^Basic (.+)$/.exec(req.headers.authorization || '');
  if (!m) return null;
  const text = Buffer.from(m[1], 'base64').toString('utf8');
  const colon = text.indexOf(':');
  const c = customers.get(text.slice(0, colon));
  if (colon < 0 || !c || c.deviceId !== text.slice(colon + 1)) return null;
  if (companyId !== undefined && c.companyId !== companyId) return null;
  if (deviceId !== undefined && c.deviceId !== deviceId) return null;
  return c;
}

function currentDrive(c) {
  const active = [...drives.values()].filter((d) => d.customerId === c.id && !d.postponed && !ENDED.has(d.status));
  return active[active.length - 1];
}

function ownDrive(c, driveId) {
  const d = drives.get(String(driveId));
  return d && d.customerId === c.id ? d : undefined;
}

function driverRatingOf(companyId, driverNumber) {
  const rated = [...drives.values()].filter((d) => d.companyId === companyId
    && d.driverNumber === driverNumber && d.rating);
  if (rated.length === 0) return undefined;
  return Math.round(rated.reduce((sum, d) => sum + d.rating, 0) / rated.length * 10) / 10;
}

function historyItem(d) {
  return compact({
    id: d.id, status: d.status, address: d.address, geocoded: d.geocoded,
    latitude: d.latitude, longitude: d.longitude, price: d.price,
    dateEntered: isoDate(d.dateEntered), dateEnded: isoDate(d.dateEnded), pickupTime: isoDate(d.pickupTime),
    destinationLatitude: d.destinationLatitude, destinationLongitude: d.destinationLongitude,
    destinationGeocoded: d.destinationGeocoded, driverNumber: d.driverNumber, rating: d.rating,
    comment: d.comment,
  });
}

// ---------------------------------------------------------------- Socket.IO pushes

let io;

function push(c, event, payload) {
  const room = deviceKey(c.companyId, c.deviceId);
  io.to(room).emit(event, payload);
  const sockets = io.sockets.adapter.rooms.get(room);
  log(`push ${event.split('.').pop()} -> ${room} (${sockets ? sockets.size : 0} socket(s))`, JSON.stringify(payload));
  return sockets ? sockets.size : 0;
}

function pushStatus(d) {
  return push(customers.get(d.customerId), EVENT.status, compact({
    driveId: d.id, driveRequestStatus: d.status, postponed: d.postponed, driverNumber: d.driverNumber,
    driverRating: d.driverRating, address: d.address, deviceId: d.deviceId,
  }));
}

function pushPaymentResponse(c, code, data) {
  push(c, EVENT.payResponse, { code, data });
  return { code, data };
}

// ---------------------------------------------------------------- payment accounts

function mailToken(acc) {
  acc.token = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  acc.tokenSentAt = Date.now();
  acc.tokenFailures = 0;
  const mail = { to: acc.email, companyId: acc.companyId, token: acc.token, sentAt: new Date(acc.tokenSentAt).toISOString() };
  mails.push(mail);
  log(`MAIL to ${acc.email} (company ${acc.companyId}): your verification code is ${acc.token}`);
}

// Returns null for the right PIN; otherwise the reply. The third wrong PIN in a row locks the
// account until the PIN is reset by e-mail (forgetPin, verifyToken, savePin).
function checkPin(acc, pin) {
  if (acc.pinFailures >= MAX_ATTEMPTS) return { code: 'PIN_INVALID' };
  if (pin !== acc.pin) {
    acc.pinFailures += 1;
    return acc.pinFailures >= MAX_ATTEMPTS ? { code: 'PIN_INVALID' } : { code: 'LOGIN_ATTEMPT_FAIL', attempt: acc.pinFailures };
  }
  acc.pinFailures = 0;
  return null;
}

function requireParams(body, ...names) {
  return names.every((n) => typeof body[n] === 'string' && body[n].trim() !== '');
}

// ---------------------------------------------------------------- REST routes

const routes = [];

// authOf(params, query, body) names the company and device the caller must be; null = no auth.
function route(method, path, authOf, handler) {
  routes.push({ method, re: new RegExp(`^${path}$`), authOf, handler });
}

const SEG = '([^/]+)';
const byPath = (p) => [p[0], p[1]];
const byBody = (p, q, b) => [b.companyId, b.deviceId];

route('POST', `/customer/rest/registerCustomer/${SEG}/${SEG}`, null, ({ params: [cid, dev], body }) => {
  company(cid);
  const c = ensureCustomer(cid, dev, {});
  for (const key of ['phoneNumber', 'customerType', 'language']) {
    if (body[key] !== undefined) c[key] = body[key];
  }
  if (body.customerName !== undefined) c.name = body.customerName;
  return { registrationId: c.id };
});

route('POST', `/customer/rest/customerDeviceStatus/${SEG}/${SEG}`, byPath, ({ customer: c, body }) => {
  const refresh = String(body.refresh) === 'true';
  if (!refresh) c.token = newId(16);
  const d = currentDrive(c);
  return compact({
    token: refresh ? undefined : c.token,
    driveRequestId: d && d.id, driveRequestStatus: d && d.status,
    driverNumber: d && d.driverNumber, driverRating: d && d.driverRating,
    latitude: d && d.latitude, longitude: d && d.longitude,
    banned: c.banned,
    taxiProperties: company(c.companyId).taxiTypes,
  });
});

route('GET', '/customer/rest/getCustomerLocation', (p, q) => [q.get('companyId'), undefined], ({ query }) => {
  return { address: addressText(query.get('latitude'), query.get('longitude')) };
});

route('POST', `/customer/rest/favorites/${SEG}/${SEG}/save`, byPath, ({ customer: c, body }) => {
  const latitude = Number(body.latitude);
  const longitude = Number(body.longitude);
  if (!requireParams(body, 'address') || addressText(latitude, longitude) === '') return { completed: false };
  c.favorites.push({
    id: String(nextFavoriteId++), name: body.address, comment: body.comment, latitude, longitude,
    geocoded: body.geocoded,
  });
  return { completed: true };
});

route('GET', `/customer/rest/favorites/${SEG}/${SEG}`, byPath, ({ customer: c }) => c.favorites.map((f) => compact({
  id: f.id, name: f.name, comment: f.comment, latitude: f.latitude, longitude: f.longitude,
})));

route('POST', `/customer/rest/favorites/${SEG}/${SEG}/delete/${SEG}`, byPath, ({ customer: c, params }) => {
  const index = c.favorites.findIndex((f) => f.id === params[2]);
  if (index < 0) return { completed: false };
  c.favorites.splice(index, 1);
  return { completed: true };
});

route('POST', `/customer/rest/settings/${SEG}/${SEG}/update`, byPath, ({ customer: c, body }) => {
  if (!requireParams(body, 'name', 'phoneNumber')) return { completed: false };
  c.name = body.name;
  c.phoneNumber = body.phoneNumber;
  return { completed: true };
});

route('GET', `/customer/rest/drives/${SEG}/${SEG}`, byPath, ({ customer: c }) => [...drives.values()]
  .filter((d) => d.customerId === c.id).reverse().map(historyItem));

// The caller still authenticates with its id for the old company; the reply is its customer id
// for the new one, which the app then uses as its registration id.
route('POST', `/customer/rest/switchCompany/${SEG}/${SEG}`, (p) => [undefined, p[1]], ({ customer: old, params: [cid, dev] }) => {
  company(cid);
  return { customerId: ensureCustomer(cid, dev, old).id };
});

// Called by GCS.getCompany as baseUrl + /rest/companies.
// All companies, nearest first; distance in metres.
route('GET', '/customer/rest/companies', () => [undefined, undefined], ({ query }) => {
  const lat = Number(query.get('latitude'));
  const lng = Number(query.get('longitude'));
  if (addressText(lat, lng) === '') throw new HttpError(400, 'latitude and longitude required');
  return COMPANIES.map((c) => ({
    id: c.id, name: c.name, latitude: c.latitude, longitude: c.longitude,
    distance: Math.round(distanceMeters(lat, lng, c.latitude, c.longitude)),
  })).sort((a, b) => a.distance - b.distance);
});

route('POST', '/customer/rest/registerPaymentUser/emailVerification/', byBody, ({ body }) => {
  if (!requireParams(body, 'email')) return { code: 'MISSING_PARAMETERS' };
  const email = body.email.trim();
  if (!/^[^\s@]+@[^\s@]+\.[^\s@]+$/.test(email)) return { code: 'INVALID_EMAIL_ADDRESS' };
  const key = accountKey(body.companyId, email);
  let acc = accounts.get(key);
  if (acc && acc.pin) return { code: 'EMAIL_ALREADY_EXISTS' };
  if (!acc) {
    acc = { companyId: body.companyId, email, pin: null, pinFailures: 0, verified: false, card: null };
    accounts.set(key, acc);
  }
  mailToken(acc);
  return { code: 'USER_CREATED' };
});

route('POST', '/customer/rest/registerPaymentUser/verifyToken/', byBody, ({ body }) => {
  if (!requireParams(body, 'email', 'token')) return { code: 'MISSING_PARAMETERS' };
  const acc = accounts.get(accountKey(body.companyId, body.email));
  if (!acc) return { code: 'UNKNOWN_EMAIL' };
  if (!acc.token || Date.now() - acc.tokenSentAt > TOKEN_TTL_MS) return { code: 'TOKEN_EXPIRED' };
  if (body.token.trim() !== acc.token) {
    acc.tokenFailures += 1;
    if (acc.tokenFailures >= MAX_ATTEMPTS) {
      acc.token = null;
      return { code: 'TOKEN_EXPIRED' };
    }
    return { code: 'TOKEN_ATTEMPT_FAIL', attempt: acc.tokenFailures };
  }
  acc.token = null;
  acc.verified = true;
  return { code: 'TOKEN_VERIFIED' };
});

route('POST', '/customer/rest/registerPaymentUser/savePin/', byBody, ({ body }) => {
  const acc = accounts.get(accountKey(body.companyId, body.email));
  if (!acc || !acc.verified || !/^\d{6}$/.test(body.pin || '')) return { code: 'PIN_CHANGED_FAIL' };
  acc.pin = body.pin;
  acc.pinFailures = 0;
  acc.verified = false;
  return { code: 'PIN_CHANGED_SUCCESSFULLY' };
});

// The app sends this one with a literal double slash after /rest.
route('POST', '/customer/rest//registerPaymentUser/forgetPin/', byBody, ({ body }) => {
  if (!requireParams(body, 'email')) return { code: 'MISSING_PARAMETERS' };
  const acc = accounts.get(accountKey(body.companyId, body.email));
  if (!acc) return { code: 'UNKNOWN_EMAIL' };
  mailToken(acc);
  return { code: 'PIN_RESET_SUCCESS' };
});

route('POST', '/customer/rest/loginPaymentUser/login', byBody, ({ body }) => {
  if (!requireParams(body, 'email', 'pin')) return { code: 'MISSING_PARAMETERS' };
  const key = accountKey(body.companyId, body.email);
  const acc = accounts.get(key);
  if (!acc || !acc.pin) return { code: 'UNKNOWN_EMAIL' };
  const failed = checkPin(acc, body.pin);
  if (failed) return failed;
  sessions.set(deviceKey(body.companyId, body.deviceId), key);
  return { code: 'LOGIN_SUCCESS' };
});

route('POST', '/customer/rest/loginPaymentUser/isLoggedIn', byBody, ({ body }) => ({
  code: sessions.has(deviceKey(body.companyId, body.deviceId)) ? 'CUSTOMER_LOGGED_IN' : 'CUSTOMER_LOGGED_OUT',
}));

route('POST', '/customer/rest/loginPaymentUser/logout', byBody, ({ body }) => {
  sessions.delete(deviceKey(body.companyId, body.deviceId));
  return { code: 'LOGOUT_SUCCESS' };
});

route('POST', '/customer/rest/registerPaymentUser/changePin/', byBody, ({ body }) => {
  if (!requireParams(body, 'email', 'pinOld', 'pinNew')) return { code: 'MISSING_PARAMETERS' };
  const acc = accounts.get(accountKey(body.companyId, body.email));
  if (!acc || !acc.pin) return { code: 'UNKNOWN_EMAIL' };
  const failed = checkPin(acc, body.pinOld);
  if (failed) return failed;
  if (!/^\d{6}$/.test(body.pinNew)) return { code: 'PIN_CHANGED_FAIL' };
  acc.pin = body.pinNew;
  return { code: 'PIN_CHANGED_SUCCESSFULLY' };
});

route('POST', '/customer/rest/paymentCardDetails/', byBody, ({ req, body }) => {
  const key = sessions.get(deviceKey(body.companyId, body.deviceId));
  if (!key) return { code: 'CUSTOMER_LOGGED_OUT' };
  const page = newId(12);
  cardPages.set(page, key);
  return { code: 'PIN_VERIFIED', url: `http://${req.headers.host}/card/${page}` };
});

// The card page the app's WebView opens: shows the account's card and lets the user enter one.
function cardPage({ req, res, params, body }) {
  const acc = accounts.get(cardPages.get(params[0]));
  if (!acc) throw new HttpError(404, 'no such card page');
  let note = '';
  if (req.method === 'POST') {
    const number = String(body.cardNumber || '').replace(/\s/g, '');
    if (/^\d{12,19}$/.test(number) && String(body.holder || '').trim() !== '') {
      acc.card = { last4: number.slice(-4), holder: body.holder.trim() };
      note = 'Card saved.';
    } else {
      note = 'Enter the holder and a card number of 12 to 19 digits.';
    }
  }
  const esc = (s) => String(s).replace(/[&<>"]/g, (ch) => `&#${ch.charCodeAt(0)};`);
  res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
  res.end(`<!DOCTYPE html><html><head><meta charset="utf-8"><title>Payment card</title></head><body>
<h1>Payment card</h1><p>Account: ${esc(acc.email)}</p>
<p>Card: ${acc.card ? `${esc(acc.card.holder)}, **** ${esc(acc.card.last4)}` : 'none selected'}</p>
<p>${esc(note)}</p>
<form method="post"><p><label>Holder <input name="holder"></label></p>
<p><label>Card number <input name="cardNumber" inputmode="numeric"></label></p>
<p><button type="submit">Save card</button></p></form></body></html>`);
}
route('GET', `/card/${SEG}`, null, cardPage);
route('POST', `/card/${SEG}`, null, cardPage);

// ---------------------------------------------------------------- control endpoint

function controlDrive(body) {
  const d = drives.get(String(body.driveId));
  if (!d) throw new HttpError(404, `unknown drive ${body.driveId}`);
  return d;
}

route('POST', '/control/status', null, ({ body }) => {
  const d = controlDrive(body);
  if (!STATUSES.includes(body.status)) throw new HttpError(400, `status must be one of ${STATUSES.join(', ')}`);
  if (body.driverNumber !== undefined && !Number.isInteger(body.driverNumber)) throw new HttpError(400, 'driverNumber must be an integer');
  const driverNumber = body.driverNumber !== undefined ? body.driverNumber : d.driverNumber;
  if (['ACCEPTED', 'RUNNING', 'FINISHED'].includes(body.status) && driverNumber == null) {
    throw new HttpError(400, `${body.status} needs a driverNumber`);
  }
  d.status = body.status;
  d.driverNumber = driverNumber;
  if (body.postponed !== undefined) d.postponed = body.postponed === true;
  if (body.driverRating !== undefined) d.driverRating = Number(body.driverRating);
  else if (driverNumber != null) d.driverRating = driverRatingOf(d.companyId, driverNumber);
  if (body.price !== undefined) d.price = Number(body.price);
  if (body.destinationLatitude !== undefined) d.destinationLatitude = Number(body.destinationLatitude);
  if (body.destinationLongitude !== undefined) d.destinationLongitude = Number(body.destinationLongitude);
  if (body.destination !== undefined) d.destinationGeocoded = body.destination;
  else if (d.destinationLatitude !== undefined) d.destinationGeocoded = addressText(d.destinationLatitude, d.destinationLongitude);
  d.dateEnded = ENDED.has(d.status) ? new Date() : null;
  return { drive: historyItem(d), pushedTo: pushStatus(d) };
});

route('POST', '/control/route', null, ({ body }) => {
  const d = controlDrive(body);
  const geometry = body.geometry !== undefined ? String(body.geometry)
    : Array.isArray(body.points) && body.points.length > 0 ? encodePolyline(body.points) : null;
  if (geometry === null) throw new HttpError(400, 'geometry (encoded polyline) or points [[lat, lng], ...] required');
  if (typeof body.time !== 'number') throw new HttpError(400, 'time (seconds) must be a number');
  const message = compact({
    routes: [{ geometry, time: body.time }],
    taxiBearing: body.bearing !== undefined ? String(body.bearing) : undefined,
  });
  d.route = message;
  return { route: message, pushedTo: push(customers.get(d.customerId), EVENT.route, message) };
});

route('POST', '/control/pay', null, ({ body }) => {
  const d = controlDrive(body);
  if (typeof body.price !== 'number' || !(body.price > 0)) throw new HttpError(400, 'price must be a positive number');
  d.paymentRequest = { price: body.price };
  const message = { price: body.price, driveRequestId: d.id };
  return { payment: message, pushedTo: push(customers.get(d.customerId), EVENT.payRequest, message) };
});

route('POST', '/control/ban', null, ({ body }) => {
  const c = customerOf(body.companyId, body.deviceId);
  if (!c) throw new HttpError(404, `no customer for company ${body.companyId}, device ${body.deviceId}`);
  if (typeof body.banned !== 'boolean') throw new HttpError(400, 'banned must be true or false');
  c.banned = body.banned;
  const message = compact({ banned: c.banned, extra: body.extra });
  return { ban: message, pushedTo: push(c, EVENT.ban, message) };
});

route('POST', '/control/addressNotFound', null, ({ body }) => {
  const d = controlDrive(body);
  d.addressNotFound = true;
  const message = { address: body.address !== undefined ? body.address : d.address };
  return { message, pushedTo: push(customers.get(d.customerId), EVENT.addressNotFound, message) };
});

route('GET', '/control/mail', null, ({ query }) => {
  const email = String(query.get('email') || '').trim().toLowerCase();
  const mail = mails.filter((m) => m.to.toLowerCase() === email
    && (!query.get('companyId') || m.companyId === query.get('companyId'))).pop();
  if (!mail) throw new HttpError(404, `no mail sent to ${email}`);
  return mail;
});

route('GET', '/control/state', null, () => ({
  companies: COMPANIES,
  customers: [...customers.values()],
  drives: [...drives.values()].map((d) => ({ ...historyItem(d), companyId: d.companyId, deviceId: d.deviceId,
    customerId: d.customerId, postponed: d.postponed, taxiTypes: d.taxiTypes, addressChanged: d.addressChanged,
    driverRating: d.driverRating, paymentRequest: d.paymentRequest, paid: d.paid, route: d.route,
    addressNotFound: d.addressNotFound })),
  accounts: [...accounts.values()],
  sessions: Object.fromEntries(sessions),
  mails,
  sockets: [...io.sockets.sockets.values()].map((s) => ({ id: s.id, customerId: s.data.customerId })),
}));

// ---------------------------------------------------------------- HTTP server

function sendJson(res, status, obj) {
  const headers = { 'Content-Type': 'application/json; charset=utf-8' };
  if (status === 401) headers['WWW-Authenticate'] = 'Basic realm="customer"';
  res.writeHead(status, headers);
  res.end(JSON.stringify(obj));
}

function handle(req, res, raw) {
  const path = req.url.split('?')[0];
  const query = new URL(req.url, 'http://localhost').searchParams;
  const r = routes.find((candidate) => candidate.method === req.method && candidate.re.test(path));
  if (!r) return sendJson(res, 404, { error: `no ${req.method} ${path}` });
  let body = {};
  if (raw) {
    if ((req.headers['content-type'] || '').startsWith('application/x-www-form-urlencoded')) {
      body = Object.fromEntries(new URLSearchParams(raw));
    } else {
      try { body = JSON.parse(raw); } catch (e) { return sendJson(res, 400, { error: 'body is not JSON' }); }
    }
  }
  const params = r.re.exec(path).slice(1).map(decodeURIComponent);
  let customer = null;
  if (r.authOf) {
    const [companyId, deviceId] = r.authOf(params, query, body);
    customer = authorize(req, companyId, deviceId);
    if (!customer) return sendJson(res, 401, { error: 'unauthorized' });
  }
  try {
    const out = r.handler({ req, res, params, query, body, customer });
    if (out !== undefined) sendJson(res, 200, out);
  } catch (e) {
    if (!(e instanceof HttpError)) console.error(e);
    sendJson(res, e.status || 500, { error: e.message });
  }
}

const server = http.createServer((req, res) => {
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    res.on('finish', () => log(`${req.method} ${req.url} -> ${res.statusCode}`));
    handle(req, res, raw);
  });
});

// ---------------------------------------------------------------- Socket.IO

server.on('upgrade', (req) => log(`UPGRADE ${req.url}`));
io = new Server(server);

// The app sends the headers companyId, deviceId and token on the websocket upgrade.
io.use((socket, next) => {
  const h = socket.handshake.headers;
  const c = customerOf(h.companyid, h.deviceid);
  if (!c || !h.token || h.token !== c.token) {
    log(`socket refused: company ${h.companyid}, device ${h.deviceid}, token ${h.token}`);
    return next(new Error('Authentication error'));
  }
  socket.data.customerId = c.id;
  return next();
});

// Client events, one handler each; the return value is the ack.
const socketHandlers = {
  [EVENT.request](c, m) {
    const latitude = Number(m.latitude);
    const longitude = Number(m.longitude);
    if (addressText(latitude, longitude) === '') return { error: 'no usable latitude/longitude' };
    const pickupTime = m.datetime ? new Date(m.datetime) : null;
    const d = {
      id: String(nextDriveId++), companyId: c.companyId, deviceId: c.deviceId, customerId: c.id,
      status: c.banned ? 'REJECTED' : 'EXTERNAL_RECEIVED', postponed: false,
      address: m.address, geocoded: addressText(latitude, longitude), comment: m.comment, latitude, longitude,
      addressChanged: m.addressChanged === true, taxiTypes: m.taxiTypes || [],
      pickupTime: pickupTime && !Number.isNaN(pickupTime.getTime()) ? pickupTime : null,
      dateEntered: new Date(), dateEnded: c.banned ? new Date() : null,
      driverNumber: null, driverRating: null, rating: null, price: null, paymentRequest: null, paid: false,
    };
    drives.set(d.id, d);
    pushStatus(d);
    return { driveId: d.id, status: d.status };
  },

  [EVENT.cancel](c, m) {
    const d = ownDrive(c, m.driveRequestId);
    if (!d) return { error: `unknown drive ${m.driveRequestId}` };
    if (ENDED.has(d.status) || d.status === 'RUNNING') return { error: `drive ${d.id} is ${d.status}` };
    d.status = 'CANCELED';
    d.dateEnded = new Date();
    pushStatus(d);
    return { driveId: d.id, status: d.status };
  },

  [EVENT.rating](c, m) {
    const driveId = m.driveId;
    const rating = Number(m.rate);
    const d = ownDrive(c, driveId);
    if (!d) return { error: `unknown drive ${driveId}` };
    if (d.status !== 'FINISHED') return { error: `drive ${d.id} is ${d.status}` };
    if (!Number.isInteger(rating) || rating < 1 || rating > 5) return { error: 'rating must be 1 to 5' };
    d.rating = rating;
    return { driveId: d.id, rating };
  },

  // The app sends the PIN in customerEmail (PaymentActivity -> GCS.paymentViaIpay).
  [EVENT.payment](c, m) {
    const key = sessions.get(deviceKey(c.companyId, c.deviceId));
    const acc = key && accounts.get(key);
    if (!acc) return pushPaymentResponse(c, 'CUSTOMER_LOGGED_OUT', {});
    const failed = checkPin(acc, m.customerEmail);
    if (failed) return pushPaymentResponse(c, failed.code, failed.attempt ? { attempt: failed.attempt } : {});
    if (!acc.card) return pushPaymentResponse(c, 'CUSTOMER_NO_CARD_SELECTED', {});
    const d = ownDrive(c, m.driveId);
    if (!d || !d.paymentRequest) return pushPaymentResponse(c, 'NO_CUSTOMER_RIDE', {});
    if (Number(m.price) !== d.paymentRequest.price) return pushPaymentResponse(c, 'PAYMENT_ERROR', { driveId: d.id });
    d.price = d.paymentRequest.price;
    d.paymentRequest = null;
    d.paid = true;
    return pushPaymentResponse(c, 'PAYMENT_SUCCESS', { driveId: d.id });
  },

  // Sent on every connect while the app holds a drive: the drive's state is sent again.
  [EVENT.reconnect](c, m) {
    const d = ownDrive(c, m.driveId);
    if (!d) return { error: `unknown drive ${m.driveId}` };
    pushStatus(d);
    if (d.status === 'ACCEPTED' && d.route) push(c, EVENT.route, d.route);
    return { driveId: d.id, status: d.status };
  },
};

io.on('connection', (socket) => {
  const room = () => {
    const c = customers.get(socket.data.customerId);
    return deviceKey(c.companyId, c.deviceId);
  };
  socket.join(room());
  log(`socket ${socket.id} connected: ${room()} (${socket.conn.transport.name})`);
  socket.onAny((event, ...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
    const handler = socketHandlers[event];
    let reply;
    try {
      reply = handler ? handler(customers.get(socket.data.customerId), args[0] || {}) : { error: `unknown event ${event}` };
    } catch (e) {
      console.error(e);
      reply = { error: e.message };
    }
    log(`event ${event.split('.').pop()} from ${room()}`, JSON.stringify(args[0]), '->', JSON.stringify(reply));
    if (ack) ack(reply);
  });
  socket.on('disconnect', (reason) => log(`socket ${socket.id} disconnected: ${reason}`));
});

server.listen(PORT, HOST, () => log(`taxi server stand-in on http://${HOST}:${PORT} (REST /customer/rest, Socket.IO /socket.io/)`));
