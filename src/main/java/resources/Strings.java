package resources;

import com.dorvoria.mobilewallet.R;

/** Texts of the Maya merchant payment screen. */
public final class Strings {
    public static int amount_required = R.string.p08_amount_required;
    public static int connection_error = R.string.connection_error;
    public static int generic_error = R.string.p08_generic_error;
    public static int loading = R.string.p08_loading;

    // P06
    public static int countryLabel = R.string.countryLabel;

    // P09
    public static int errorAubClient = R.string.errorAubClient;
    public static int errorAubProducts = R.string.errorAubProducts;
    public static int errorBranchOrAccount = R.string.errorBranchOrAccount;
    public static int errorBreadwinner = R.string.errorBreadwinner;
    public static int errorCard1Incomplete = R.string.errorCard1Incomplete;
    public static int errorCard2Incomplete = R.string.errorCard2Incomplete;
    public static int errorCard3Incomplete = R.string.errorCard3Incomplete;
    public static int errorCardName = R.string.errorCardName;
    public static int errorCharRef1ContactNo = R.string.errorCharRef1ContactNo;
    public static int errorCharRef1FirstName = R.string.errorCharRef1FirstName;
    public static int errorCharRef1LastName = R.string.errorCharRef1LastName;
    public static int errorCharRef1MiddleName = R.string.errorCharRef1MiddleName;
    public static int errorCharRef1Relationship = R.string.errorCharRef1Relationship;
    public static int errorCharRef2ContactNo = R.string.errorCharRef2ContactNo;
    public static int errorCharRef2FirstName = R.string.errorCharRef2FirstName;
    public static int errorCharRef2LastName = R.string.errorCharRef2LastName;
    public static int errorCharRef2MiddleName = R.string.errorCharRef2MiddleName;
    public static int errorCharRef2Relationship = R.string.errorCharRef2Relationship;
    public static int errorCivilStatus = R.string.errorCivilStatus;
    public static int errorCompanyName = R.string.errorCompanyName;
    public static int errorDateHired = R.string.errorDateHired;
    public static int errorDeliveryAddress = R.string.errorDeliveryAddress;
    public static int errorDepartment = R.string.errorDepartment;
    public static int errorDependents = R.string.errorDependents;
    public static int errorEmploymentStatus = R.string.errorEmploymentStatus;
    public static int errorEmploymentType = R.string.errorEmploymentType;
    public static int errorExistingCard = R.string.errorExistingCard;
    public static int errorFatherFirstName = R.string.errorFatherFirstName;
    public static int errorFatherLastName = R.string.errorFatherLastName;
    public static int errorFatherMiddleName = R.string.errorFatherMiddleName;
    public static int errorGrossMonthlyIncome = R.string.errorGrossMonthlyIncome;
    public static int errorHomeOwnership = R.string.errorHomeOwnership;
    public static int errorLandlineIncomplete = R.string.errorLandlineIncomplete;
    public static int errorLandlineTooShort = R.string.errorLandlineTooShort;
    public static int errorNatureOfWork = R.string.errorNatureOfWork;
    public static int errorPermanentAddress = R.string.errorPermanentAddress;
    public static int errorPlaceOfBirth = R.string.errorPlaceOfBirth;
    public static int errorPosition = R.string.errorPosition;
    public static int errorPresentAddress = R.string.errorPresentAddress;
    public static int errorRank = R.string.errorRank;
    public static int errorSourceCountry = R.string.errorSourceCountry;
    public static int errorSourceOfFunds = R.string.errorSourceOfFunds;
    public static int errorSssOrTin = R.string.errorSssOrTin;
    public static int errorWorkAddress = R.string.errorWorkAddress;
    public static int errorWorkLandlineLocal = R.string.errorWorkLandlineLocal;
    public static int errorWorkLandlineNo = R.string.errorWorkLandlineNo;
    public static int errorWorkTelCo = R.string.errorWorkTelCo;
    public static int headerPermanentAddress = R.string.headerPermanentAddress;
    public static int headerPresentAddress = R.string.headerPresentAddress;
    public static int headerWorkAddress = R.string.headerWorkAddress;
    public static int labelSelectPlaceholder = R.string.labelSelectPlaceholder;
    public static int messageLoading = R.string.messageLoading;
    public static int messageMinimumIncome = R.string.messageMinimumIncome;
    public static int titleBranch = R.string.titleBranch;
    public static int titleCivilStatus = R.string.titleCivilStatus;
    public static int titleCountry = R.string.titleCountry;
    public static int titleDateHired = R.string.titleDateHired;
    public static int titleDateIssued = R.string.titleDateIssued;
    public static int titleDeliveryAddress = R.string.titleDeliveryAddress;
    public static int titleEmploymentStatus = R.string.titleEmploymentStatus;
    public static int titleEmploymentType = R.string.titleEmploymentType;
    public static int titleHomeOwnership = R.string.titleHomeOwnership;
    public static int titleIssuingBank = R.string.titleIssuingBank;
    public static int titleLandlineCompany = R.string.titleLandlineCompany;
    public static int titleNatureOfWork = R.string.titleNatureOfWork;
    public static int titleRank = R.string.titleRank;
    public static int titleWorkTelCo = R.string.titleWorkTelCo;
}
