/*
 * Carries a set of device settings as one serializable value: numeric thresholds, on/off flags,
 * free-form strings and three enum choices from an imported package. An instance is filled in one
 * of two ways: all at once through the long constructor, which copies each argument into its
 * field, or piece by piece through the setters after the no-argument constructor. The getters hand
 * back the stored values unchanged. No method checks ranges, rejects null or derives one field
 * from another, so whatever a caller stores is what every later reader, and the serialized form,
 * sees. Instances are mutable and unsynchronized, so sharing one across threads while setters run
 * needs outside coordination.
 */
package com.quaremex.etaxi.message.server;

import com.galbevio.enums.BluetoothDeviceType;
import com.galbevio.enums.BluetoothProtocolType;
import com.galbevio.enums.HotSpotOption;

import java.io.Serializable;

/**
 * Being Serializable, every instance field travels with the object; the enum fields are written by
 * constant name and the Strings by value. No serialVersionUID is declared, so the runtime computes
 * one from the class shape. Adding, removing or retyping a field, or changing a non-private
 * method, makes streams written before the change fail to read back. equals and hashCode come from
 * Object, so two instances holding identical settings are still unequal and hash apart.
 */
public class DeviceConfiguration implements Serializable {
	/**
	 * A static final String equal to this class's fully qualified name; being static it is not
	 * written into serialized instances, and editing the literal does not rename the class.
	 */
	public static final String MESSAGE ="com.quaremex.etaxi.message.server.DeviceConfiguration";
	/**
	 * Under the no-argument constructor this and every other numeric field starts at 0, each
	 * boolean at false and each String or enum reference at null. Nothing in the class replaces
	 * those defaults later.
	 */
	private long minTime;
	private long minDistance;;
	/**
	 * A plain String reference: null, empty and any content are all stored as given, and its
	 * format is not parsed or checked anywhere in this class.
	 */
	private String cameraInfo;
	private float accuracy;
	private float minSpeed;
	private long inventoryLifecycle;
	private boolean autobahn;
	private boolean tmOnly;
	private boolean enterFixedPriceDrive;
	private String finishDriveTimes;
	/**
	 * Nullable like the other two enum fields; a caller that switches on the value returned by the
	 * getter gets a NullPointerException when it was never set.
	 */
	private BluetoothDeviceType bluetoothDeviceType;
	private String bluetoothDeviceId;
	private BluetoothProtocolType bluetoothProtocolType;
	private boolean forceDestinationZoneEnty;
	private boolean allowedConnectedDrives;
	private boolean allowCancelOfPendingDrive;
	/**
	 * Stored as float, so a fraction such as 0.1 is held as the nearest binary value, about
	 * 0.100000001, and arithmetic on it carries that error; negative values and NaN are accepted
	 * too.
	 */
	private float discount;
	private boolean forceDestinationStreetEntry;
	private boolean allowSelectDestinationPoi;
	private boolean pauseOnRequest;
	private boolean driveCancelOnRequest;
	/**
	 * Two separate int timeouts are kept; the class never relates gpsTimeout to timeoutInSeconds,
	 * so changing one leaves the other as it was.
	 */
	private int gpsTimeout;
	private int timeoutInSeconds;
	private boolean warnTaximeter;
	private boolean freeFix;
	private boolean manualFare;
	private boolean ignoreGpsTime;
	private boolean mustConfirmArrival;
	/**
	 * A float, unlike the long minDistance: 2.5 survives here unchanged, whereas the same number
	 * could only reach minDistance through a cast to long, which gives 2.
	 */
	private float ignoreDistance;
	private boolean forceStop;
	private boolean continueFare;
	private boolean banNavigation;
	private String auctionTimes;
	private boolean allowMicrozone;
	private boolean loadingAddressFirst;
	private boolean readObdData;
	private boolean ac3;
	private boolean dropMessageOnSlowNetwork;
	private boolean reservedDrivesAvailable;
	private boolean timePlanning;
	private String approachTimes;
	private String deviceBroker;
	private boolean enablePaymentsGateway;
	private boolean enableShortPause;
	/**
	 * An int with no bound; zero or a negative count is stored unchanged, so code that sizes a
	 * list from it must handle those cases itself.
	 */
	private int lastDrivesSize;
	private boolean allowGoogleMaps;
	private boolean ignoreTaximeterStop;
	private String socketIoBroker;
	private boolean skipZoneSelection;
	private String routingServer;
	private boolean alowDriverToRequestDrive;
	private boolean assignFareToCompanySector;
	private boolean enableIpay;
	private boolean enableTextToSpeech;
	private boolean showDriveRequestInfo;
	private boolean showConnectedDriveRequestInfo;
	private String destinationReminder;
	private boolean searchDestination;
	private String driveEndMessage;
	private boolean reservedOnRequest;
	private boolean banned;
	private String choiceOfLanguageForPronunciatio; //Wahl der Sprache bei der Aussprache 
	private boolean banningWhenExitingTheApp; //Sperren beim Verlassen der App
	private boolean streetSearchAndPoi; //STRASSE: Nach Strassennamen suchen & POI: Nach Points of Interest (POI) suchen
	/**
	 * Like the Bluetooth enums, this may be null, including after deserializing an instance on
	 * which it was never set.
	 */
	private HotSpotOption hotSpotOption;
	private boolean displayOfVehiclesByDriverZones; //Anzeige von Fahrzeugen anhand seiner FahrerZonen
	private boolean addAlarmButtonWhileDriving; //Hinzufügen einer Taste zum Auslösen eines Alarms während der Fahrt
	private boolean showBaseDriverNameWhileDrivig; //Anzeigen eines Fahrernamens während der Fahrt
	
	
	/**
	 * Leaves every field at its Java default; callers taking this path must set each value they
	 * rely on through the setters before handing the object on.
	 */
	public DeviceConfiguration()
	{
		
	}
	
	
	/**
	 * Assigns every instance field from the argument of the same name, with no checks. The
	 * parameter order follows the field declarations except that lastDrivesSize comes before
	 * deviceBroker, enablePaymentsGateway and enableShortPause rather than after them; callers
	 * must follow this list. Long runs of adjacent booleans mean two swapped arguments still
	 * compile and silently store each value in the other's field.
	 */
	public DeviceConfiguration(long minTime, long minDistance,
			String cameraInfo, float accuracy, float minSpeed,
			long inventoryLifecycle, boolean autobahn, boolean tmOnly,
			boolean enterFixedPriceDrive, String finishDriveTimes,
			BluetoothDeviceType bluetoothDeviceType, String bluetoothDeviceId,
			BluetoothProtocolType bluetoothProtocolType,
			boolean forceDestinationZoneEnty,
			boolean allowedConnectedDrives,
			boolean allowCancelOfPendingDrive, float discount,
			boolean forceDestinationStreetEntry,
			boolean allowSelectDestinationPoi, boolean pauseOnRequest,
			boolean driveCancelOnRequest, int gpsTimeout, int timeoutInSeconds,
			boolean warnTaximeter, boolean freeFix, boolean manualFare,
			boolean ignoreGpsTime, boolean mustConfirmArrival,
			float ignoreDistance, boolean forceStop, boolean continueFare,
			boolean banNavigation, String auctionTimes, boolean allowMicrozone,
			boolean loadingAddressFirst, 
			boolean readObdData, boolean ac3,
			boolean dropMessageOnSlowNetwork, boolean reservedDrivesAvailable,
			boolean timePlanning, String approachTimes,
			int lastDrivesSize, String deviceBroker, boolean enablePaymentsGateway,
			boolean enableShortPause,
			boolean allowGoogleMaps, boolean ignoreTaximeterStop,
			String socketIoBroker, boolean skipZoneSelection,
			String routingServer, boolean alowDriverToRequestDrive,
			boolean assignFareToCompanySector,
			boolean enableIpay, boolean enableTextToSpeech,
			boolean showDriveRequestInfo, boolean showConnectedDriveRequestInfo,
			String destinationReminder, boolean searchDestination, String driveEndMessage,
			boolean reservedOnRequest, boolean banned,
			String choiceOfLanguageForPronunciatio, boolean banningWhenExitingTheApp,
			boolean streetSearchAndPoi, HotSpotOption hotSpotOption, 
			boolean displayOfVehiclesByDriverZones, 
			boolean addAlarmButtonWhileDriving, boolean showBaseDriverNameWhileDrivig) {
		super();
		this.minTime = minTime;
		this.minDistance = minDistance;
		this.cameraInfo = cameraInfo;
		this.accuracy = accuracy;
		this.minSpeed = minSpeed;
		this.inventoryLifecycle = inventoryLifecycle;
		this.autobahn = autobahn;
		this.tmOnly = tmOnly;
		this.enterFixedPriceDrive = enterFixedPriceDrive;
		this.finishDriveTimes = finishDriveTimes;
		this.bluetoothDeviceType = bluetoothDeviceType;
		this.bluetoothDeviceId = bluetoothDeviceId;
		this.bluetoothProtocolType = bluetoothProtocolType;
		this.forceDestinationZoneEnty = forceDestinationZoneEnty;
		this.allowedConnectedDrives = allowedConnectedDrives;
		this.allowCancelOfPendingDrive = allowCancelOfPendingDrive;
		this.discount = discount;
		this.forceDestinationStreetEntry = forceDestinationStreetEntry;
		this.allowSelectDestinationPoi = allowSelectDestinationPoi;
		this.pauseOnRequest = pauseOnRequest;
		this.driveCancelOnRequest = driveCancelOnRequest;
		this.gpsTimeout = gpsTimeout;
		this.timeoutInSeconds = timeoutInSeconds;
		this.warnTaximeter = warnTaximeter;
		this.freeFix = freeFix;
		this.manualFare = manualFare;
		this.ignoreGpsTime = ignoreGpsTime;
		this.mustConfirmArrival = mustConfirmArrival;
		this.ignoreDistance = ignoreDistance;
		this.forceStop = forceStop;
		this.continueFare = continueFare;
		this.banNavigation = banNavigation;
		this.auctionTimes = auctionTimes;
		this.allowMicrozone = allowMicrozone;
		this.loadingAddressFirst = loadingAddressFirst;
		this.readObdData = readObdData;
		this.ac3 = ac3;
		this.dropMessageOnSlowNetwork = dropMessageOnSlowNetwork;
		this.reservedDrivesAvailable = reservedDrivesAvailable;
		this.timePlanning = timePlanning;
		this.approachTimes = approachTimes;
		// From here the assignments follow field order, not parameter order; each assignment is by
		// name, so the order of these lines has no effect and only the parameter list fixes which
		// argument lands where.
		this.deviceBroker=deviceBroker;
		this.enablePaymentsGateway=enablePaymentsGateway;
		this.enableShortPause=enableShortPause;
		this.lastDrivesSize=lastDrivesSize;
		this.allowGoogleMaps=allowGoogleMaps;
		this.ignoreTaximeterStop=ignoreTaximeterStop;
		this.socketIoBroker=socketIoBroker;
		this.skipZoneSelection=skipZoneSelection;
		this.routingServer=routingServer;
		this.alowDriverToRequestDrive=alowDriverToRequestDrive;
		this.assignFareToCompanySector = assignFareToCompanySector;
		this.enableIpay=enableIpay;
		this.enableTextToSpeech=enableTextToSpeech;
		this.showDriveRequestInfo=showDriveRequestInfo;
		this.showConnectedDriveRequestInfo=showConnectedDriveRequestInfo;
		this.destinationReminder=destinationReminder;
		this.searchDestination=searchDestination;
		this.driveEndMessage=driveEndMessage;
		this.reservedOnRequest=reservedOnRequest;
		// Only this field is assigned through its setter, so any logic added to setBanned also
		// runs during construction, on an object whose later fields are still at their defaults.
		this.setBanned(banned);
		this.choiceOfLanguageForPronunciatio=choiceOfLanguageForPronunciatio;
		this.banningWhenExitingTheApp=banningWhenExitingTheApp;
		this.streetSearchAndPoi=streetSearchAndPoi;
		this.hotSpotOption=hotSpotOption;
		this.displayOfVehiclesByDriverZones=displayOfVehiclesByDriverZones;
		this.addAlarmButtonWhileDriving=addAlarmButtonWhileDriving;
		// Last assignment. A new field needs a parameter in the list above, an assignment here and
		// a change at every call site; otherwise the no-argument path is the only one that covers
		// it, leaving it at its default.
		this.showBaseDriverNameWhileDrivig=showBaseDriverNameWhileDrivig;
	}


	/**
	 * Returns the stored value; there is no lazy default, so an unset field reads as 0.
	 */
	public long getMinTime() {
		return minTime;
	}


	/**
	 * Any long is stored, negative values included; no range check or unit conversion is applied.
	 */
	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}


	public long getMinDistance() {
		return minDistance;
	}


	public void setMinDistance(long minDistance) {
		this.minDistance = minDistance;
	}


	public String getCameraInfo() {
		return cameraInfo;
	}


	/**
	 * Stores the reference as given; null clears the value, and an empty string is kept distinct
	 * from null.
	 */
	public void setCameraInfo(String cameraInfo) {
		this.cameraInfo = cameraInfo;
	}


	public float getAccuracy() {
		return accuracy;
	}


	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}


	public float getMinSpeed() {
		return minSpeed;
	}


	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}


	public long getInventoryLifecycle() {
		return inventoryLifecycle;
	}


	public void setInventoryLifecycle(long inventoryLifecycle) {
		this.inventoryLifecycle = inventoryLifecycle;
	}


	/**
	 * The is prefix makes this the read method of the autobahn bean property for tools that use
	 * introspection.
	 */
	public boolean isAutobahn() {
		return autobahn;
	}


	public void setAutobahn(boolean autobahn) {
		this.autobahn = autobahn;
	}


	public boolean isTmOnly() {
		return tmOnly;
	}


	public void setTmOnly(boolean tmOnly) {
		this.tmOnly = tmOnly;
	}


	public boolean isEnterFixedPriceDrive() {
		return enterFixedPriceDrive;
	}


	public void setEnterFixedPriceDrive(boolean enterFixedPriceDrive) {
		this.enterFixedPriceDrive = enterFixedPriceDrive;
	}


	public String getFinishDriveTimes() {
		return finishDriveTimes;
	}


	public void setFinishDriveTimes(String finishDriveTimes) {
		this.finishDriveTimes = finishDriveTimes;
	}


	public BluetoothDeviceType getBluetoothDeviceType() {
		return bluetoothDeviceType;
	}


	/**
	 * Accepts null, which the getter then returns unchanged.
	 */
	public void setBluetoothDeviceType(BluetoothDeviceType bluetoothDeviceType) {
		this.bluetoothDeviceType = bluetoothDeviceType;
	}


	public String getBluetoothDeviceId() {
		return bluetoothDeviceId;
	}


	public void setBluetoothDeviceId(String bluetoothDeviceId) {
		this.bluetoothDeviceId = bluetoothDeviceId;
	}


	public BluetoothProtocolType getBluetoothProtocolType() {
		return bluetoothProtocolType;
	}


	public void setBluetoothProtocolType(BluetoothProtocolType bluetoothProtocolType) {
		this.bluetoothProtocolType = bluetoothProtocolType;
	}


	public boolean isForceDestinationZoneEnty() {
		return forceDestinationZoneEnty;
	}


	public void setForceDestinationZoneEnty(boolean forceDestinationZoneEnty) {
		this.forceDestinationZoneEnty = forceDestinationZoneEnty;
	}


	public boolean isAllowedConnectedDrives() {
		return allowedConnectedDrives;
	}


	public void setAllowedConnectedDrives(boolean allowedConnectedDrives) {
		this.allowedConnectedDrives = allowedConnectedDrives;
	}


	public boolean isAllowCancelOfPendingDrive() {
		return allowCancelOfPendingDrive;
	}


	public void setAllowCancelOfPendingDrive(boolean allowCancelOfPendingDrive) {
		this.allowCancelOfPendingDrive = allowCancelOfPendingDrive;
	}


	public float getDiscount() {
		return discount;
	}


	public void setDiscount(float discount) {
		this.discount = discount;
	}


	public boolean isForceDestinationStreetEntry() {
		return forceDestinationStreetEntry;
	}


	public void setForceDestinationStreetEntry(boolean forceDestinationStreetEntry) {
		this.forceDestinationStreetEntry = forceDestinationStreetEntry;
	}


	public boolean isAllowSelectDestinationPoi() {
		return allowSelectDestinationPoi;
	}


	public void setAllowSelectDestinationPoi(boolean allowSelectDestinationPoi) {
		this.allowSelectDestinationPoi = allowSelectDestinationPoi;
	}


	public boolean isPauseOnRequest() {
		return pauseOnRequest;
	}


	public void setPauseOnRequest(boolean pauseOnRequest) {
		this.pauseOnRequest = pauseOnRequest;
	}


	public boolean isDriveCancelOnRequest() {
		return driveCancelOnRequest;
	}


	public void setDriveCancelOnRequest(boolean driveCancelOnRequest) {
		this.driveCancelOnRequest = driveCancelOnRequest;
	}


	/**
	 * Returns the int as stored; the class does no unit conversion, so the unit is whatever the
	 * writer used.
	 */
	public int getGpsTimeout() {
		return gpsTimeout;
	}


	public void setGpsTimeout(int gpsTimeout) {
		this.gpsTimeout = gpsTimeout;
	}


	public int getTimeoutInSeconds() {
		return timeoutInSeconds;
	}


	/**
	 * No check against zero or negative values; a timeout of 0 or -1 is stored and returned as is.
	 */
	public void setTimeoutInSeconds(int timeoutInSeconds) {
		this.timeoutInSeconds = timeoutInSeconds;
	}


	public boolean isWarnTaximeter() {
		return warnTaximeter;
	}


	public void setWarnTaximeter(boolean warnTaximeter) {
		this.warnTaximeter = warnTaximeter;
	}


	public boolean isFreeFix() {
		return freeFix;
	}


	public void setFreeFix(boolean freeFix) {
		this.freeFix = freeFix;
	}


	public boolean isManualFare() {
		return manualFare;
	}


	public void setManualFare(boolean manualFare) {
		this.manualFare = manualFare;
	}


	public boolean isIgnoreGpsTime() {
		return ignoreGpsTime;
	}


	public void setIgnoreGpsTime(boolean ignoreGpsTime) {
		this.ignoreGpsTime = ignoreGpsTime;
	}


	public boolean isMustConfirmArrival() {
		return mustConfirmArrival;
	}


	public void setMustConfirmArrival(boolean mustConfirmArrival) {
		this.mustConfirmArrival = mustConfirmArrival;
	}


	public float getIgnoreDistance() {
		return ignoreDistance;
	}


	public void setIgnoreDistance(float ignoreDistance) {
		this.ignoreDistance = ignoreDistance;
	}


	public boolean isForceStop() {
		return forceStop;
	}


	public void setForceStop(boolean forceStop) {
		this.forceStop = forceStop;
	}


	public boolean isContinueFare() {
		return continueFare;
	}


	public void setContinueFare(boolean continueFare) {
		this.continueFare = continueFare;
	}


	public boolean isBanNavigation() {
		return banNavigation;
	}


	public void setBanNavigation(boolean banNavigation) {
		this.banNavigation = banNavigation;
	}


	/**
	 * Returns the raw String, possibly null; any structure it carries is left for the reader to
	 * parse.
	 */
	public String getAuctionTimes() {
		return auctionTimes;
	}


	public void setAuctionTimes(String auctionTimes) {
		this.auctionTimes = auctionTimes;
	}


	public boolean isAllowMicrozone() {
		return allowMicrozone;
	}


	public void setAllowMicrozone(boolean allowMicrozone) {
		this.allowMicrozone = allowMicrozone;
	}


	public boolean isLoadingAddressFirst() {
		return loadingAddressFirst;
	}


	public void setLoadingAddressFirst(boolean loadingAddressFirst) {
		this.loadingAddressFirst = loadingAddressFirst;
	}





	public boolean isReadObdData() {
		return readObdData;
	}


	public void setReadObdData(boolean readObdData) {
		this.readObdData = readObdData;
	}


	public boolean isAc3() {
		return ac3;
	}


	public void setAc3(boolean ac3) {
		this.ac3 = ac3;
	}


	public boolean isDropMessageOnSlowNetwork() {
		return dropMessageOnSlowNetwork;
	}


	public void setDropMessageOnSlowNetwork(boolean dropMessageOnSlowNetwork) {
		this.dropMessageOnSlowNetwork = dropMessageOnSlowNetwork;
	}


	public boolean isReservedDrivesAvailable() {
		return reservedDrivesAvailable;
	}


	public void setReservedDrivesAvailable(boolean reservedDrivesAvailable) {
		this.reservedDrivesAvailable = reservedDrivesAvailable;
	}


	public boolean isTimePlanning() {
		return timePlanning;
	}


	public void setTimePlanning(boolean timePlanning) {
		this.timePlanning = timePlanning;
	}


	public String getApproachTimes() {
		return approachTimes;
	}


	public void setApproachTimes(String approachTimes) {
		this.approachTimes = approachTimes;
	}


	public int getLastDrivesSize() {
		return lastDrivesSize;
	}


	/**
	 * Stores the count without a bound check; -1 is kept as -1.
	 */
	public void setLastDrivesSize(int lastDrivesSize) {
		this.lastDrivesSize = lastDrivesSize;
	}


	public String getDeviceBroker() {
		return deviceBroker;
	}


	public void setDeviceBroker(String deviceBroker) {
		this.deviceBroker = deviceBroker;
	}


	public boolean isEnablePaymentsGateway() {
		return enablePaymentsGateway;
	}


	public void setEnablePaymentsGateway(boolean enablePaymentsGateway) {
		this.enablePaymentsGateway = enablePaymentsGateway;
	}


	public boolean isEnableShortPause() {
		return enableShortPause;
	}


	public void setEnableShortPause(boolean enableShortPause) {
		this.enableShortPause = enableShortPause;
	}


	public boolean isAllowGoogleMaps() {
		return allowGoogleMaps;
	}


	public void setAllowGoogleMaps(boolean allowGoogleMaps) {
		this.allowGoogleMaps = allowGoogleMaps;
	}


	public boolean isIgnoreTaximeterStop() {
		return ignoreTaximeterStop;
	}


	public void setIgnoreTaximeterStop(boolean ignoreTaximeterStop) {
		this.ignoreTaximeterStop = ignoreTaximeterStop;
	}


	public String getSocketIoBroker() {
		return socketIoBroker;
	}


	public void setSocketIoBroker(String socketIoBroker) {
		this.socketIoBroker = socketIoBroker;
	}


	public boolean isSkipZoneSelection() {
		return skipZoneSelection;
	}


	public void setSkipZoneSelection(boolean skipZoneSelection) {
		this.skipZoneSelection = skipZoneSelection;
	}


	public String getRoutingServer() {
		return routingServer;
	}


	public void setRoutingServer(String routingServer) {
		this.routingServer = routingServer;
	}


	public boolean isAssignFareToCompanySector() {
		return assignFareToCompanySector;
	}


	public void setAssignFareToCompanySector(boolean assignFareToCompanySector) {
		this.assignFareToCompanySector = assignFareToCompanySector;
	}


	public boolean isEnableIpay() {
		return enableIpay;
	}


	public void setEnableIpay(boolean enableIpay) {
		this.enableIpay = enableIpay;
	}
	
	/**
	 * Bean introspection derives the property name from this method name, so the property is
	 * alowDriverToRequestDrive exactly as spelled. Renaming the getter or setter renames the
	 * property for tools that rely on introspection.
	 */
	public boolean isAlowDriverToRequestDrive() {
		return alowDriverToRequestDrive;
	}


	public void setAlowDriverToRequestDrive(boolean alowDriverToRequestDrive) {
		this.alowDriverToRequestDrive = alowDriverToRequestDrive;
	}


	public boolean isEnableTextToSpeech() {
		return enableTextToSpeech;
	}


	public void setEnableTextToSpeech(boolean enableTextToSpeech) {
		this.enableTextToSpeech = enableTextToSpeech;
	}


	public boolean isShowDriveRequestInfo() {
		return showDriveRequestInfo;
	}


	public void setShowDriveRequestInfo(boolean showDriveRequestInfo) {
		this.showDriveRequestInfo = showDriveRequestInfo;
	}


	public boolean isShowConnectedDriveRequestInfo() {
		return showConnectedDriveRequestInfo;
	}


	public void setShowConnectedDriveRequestInfo(
			boolean showConnectedDriveRequestInfo) {
		this.showConnectedDriveRequestInfo = showConnectedDriveRequestInfo;
	}


	public String getDestinationReminder() {
		return destinationReminder;
	}


	public void setDestinationReminder(String destinationReminder) {
		this.destinationReminder = destinationReminder;
	}


	public boolean isSearchDestination() {
		return searchDestination;
	}


	public void setSearchDestination(boolean searchDestination) {
		this.searchDestination = searchDestination;
	}


	public String getDriveEndMessage() {
		return driveEndMessage;
	}


	public void setDriveEndMessage(String driveEndMessage) {
		this.driveEndMessage = driveEndMessage;
	}


	public boolean isReservedOnRequest() {
		return reservedOnRequest;
	}


	public void setReservedOnRequest(boolean reservedOnRequest) {
		this.reservedOnRequest = reservedOnRequest;
	}

	/**
	 * The boolean is prefix makes this the read method of the banned bean property, paired with
	 * setBanned.
	 */
	public boolean isBanned() {
		return banned;
	}


	/**
	 * Also called by the full constructor, so behaviour placed here applies at construction as
	 * well as on later updates.
	 */
	public void setBanned(boolean banned) {
		this.banned = banned;
	}


	public String getChoiceOfLanguageForPronunciatio() {
		return choiceOfLanguageForPronunciatio;
	}


	public void setChoiceOfLanguageForPronunciatio(String choiceOfLanguageForPronunciatio) {
		this.choiceOfLanguageForPronunciatio = choiceOfLanguageForPronunciatio;
	}


	public boolean isBanningWhenExitingTheApp() {
		return banningWhenExitingTheApp;
	}


	public void setBanningWhenExitingTheApp(boolean banningWhenExitingTheApp) {
		this.banningWhenExitingTheApp = banningWhenExitingTheApp;
	}


	public boolean isStreetSearchAndPoi() {
		return streetSearchAndPoi;
	}


	public void setStreetSearchAndPoi(boolean streetSearchAndPoi) {
		this.streetSearchAndPoi = streetSearchAndPoi;
	}


	/**
	 * May return null when no option was set or null was stored.
	 */
	public HotSpotOption getHotSpotOption() {
		return hotSpotOption;
	}


	/**
	 * Accepts null; no fallback option is substituted.
	 */
	public void setHotSpotOption(HotSpotOption hotSpotOption) {
		this.hotSpotOption = hotSpotOption;
	}


	public boolean isDisplayOfVehiclesByDriverZones() {
		return displayOfVehiclesByDriverZones;
	}


	public void setDisplayOfVehiclesByDriverZones(
			boolean displayOfVehiclesByDriverZones) {
		this.displayOfVehiclesByDriverZones = displayOfVehiclesByDriverZones;
	}


	public boolean isAddAlarmButtonWhileDriving() {
		return addAlarmButtonWhileDriving;
	}


	public void setAddAlarmButtonWhileDriving(boolean addAlarmButtonWhileDriving) {
		this.addAlarmButtonWhileDriving = addAlarmButtonWhileDriving;
	}


	public boolean isShowBaseDriverNameWhileDrivig() {
		return showBaseDriverNameWhileDrivig;
	}


	/**
	 * Like every setter here it overwrites the field with no notification, so holders of this
	 * instance see the new value only when they next call the getter.
	 */
	public void setShowBaseDriverNameWhileDrivig(boolean showBaseDriverNameWhileDrivig) {
		this.showBaseDriverNameWhileDrivig = showBaseDriverNameWhileDrivig;
	}

	
	
	
}
