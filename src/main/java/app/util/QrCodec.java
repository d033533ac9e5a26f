/*
 * Reads and writes tag-length-value QR payment strings. parseTags splits a string into a TreeMap
 * of TreeNode entries keyed by two-character ID and recurses into template IDs; serializeTags and
 * encodeTags rebuild a string from such a tree and always put the CRC tag 63 last. parseMerchant
 * runs a parsed tree through validateP2pQr and, if that fails, through validateP2mQr, then copies
 * accepted values into a PurchaseReceipt. updateAndEncode parses a fixed template, overwrites
 * selected values, reserializes it and appends a fresh crc16 checksum. All members are static, and
 * the validators pass results to one another through errorMessage, fieldPrefix and hasTemplate27.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.config.DrawerSessionState;
import app.model.PurchaseReceipt;
import app.model.TransactionRecord;
import app.model.TreeNode;

public class QrCodec {
    /**
     * Holds the text of the last validation failure and is shared by every caller. validatePresent
     * and validateNotBlank write it only while it is blank, so the first of their messages
     * survives. The per-tag checks in the two validators assign it outright. validateP2pQr clears
     * it on entry, and validateP2mQr clears it only when hasTemplate27 is false.
     */
    public static String errorMessage;
    /**
     * The validators put bankCode, accountNo, amount and accountName here as they pass the
     * matching tags. This class only calls put on it, so a key written while scanning one string
     * keeps that value until a later scan writes the same key.
     */
    public static Map<String, String> extraValues = new HashMap<>();
    /**
     * validateP2mQr compares this value with the 11-character acquirer ID in sub-tag 01 of
     * template 28. An exact match sets DrawerSessionState.isLoading.
     */
    public static String acquirerCode = "AUBKPHMMXXX";
    /**
     * Width of every tag ID that parseTags reads. With 2, the first two characters of each element
     * are its ID.
     */
    public static int idLength = 2;
    /**
     * Width of the decimal length field after each ID, except in the three-digit case for template
     * 80. Example: in "5303608" the ID is "53", the length is "03" and the value is "608".
     */
    public static int lengthDigits = 2;
    /**
     * Text placed before a tag ID in the messages from validatePresent and validateNotBlank.
     * setFieldPrefix sets it while a nested template is checked, so a blank sub-tag 07 of template
     * 62 reads "Field ID 62-07 cannot be blank". Both validators reset it to empty on entry.
     */
    public static String fieldPrefix = "";
    /**
     * validatePresent sets this when a present template entry is named 27. Only the root template
     * in validateP2pQr contains 27, so the flag records that the P2P root check reached template
     * 27 and found it.
     */
    public static boolean hasTemplate27 = false;
    /**
     * IDs whose value parseTags parses again as an element list and serializeTags rebuilds from
     * the node's children.
     */
    public static final String[] nestedIds = {"27", "62", "64"};
    /**
     * The same role for P2M templates. 62 and 64 are also in nestedIds, so both lists' checks
     * apply to them.
     */
    public static final String[] nestedIdsP2m = {"28", "62", "64", "88", "80"};

    /**
     * Checks each template entry whose isEnabled() is true against the parsed field of the same
     * name. A field passes when its value is not blank or when it has at least one child, so a
     * template holder with sub-tags counts as filled. The method stops at the first failure. Every
     * enabled template name must already be a key of fields, because the result of fields.get is
     * used without a null check; the validators guarantee this by calling validatePresent first.
     */
    public static boolean validateNotBlank(Map<String, TreeNode> treeNodeSet,
                                           Map<String, TreeNode> fields) {
        for (Map.Entry<String, TreeNode> pair : treeNodeSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            if (!treeNode.isEnabled()) {
                continue;
            }
            TreeNode field = fields.get(treeNode.getName());
            if (TextFormatter.isBlankOrNull(field.getValue()) &&
                    (field.getChildren() == null || field.getChildren().size() == 0)) {
                if (TextFormatter.isBlankOrNull(errorMessage)) {
                    String prefix = fieldPrefix;
                    errorMessage = "Field ID " + prefix +
                            treeNode.getName() + " cannot be blank";
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false at the first enabled template entry whose name is missing from fields, after
     * recording a mandatory-field message if none is set. Entries are visited in tagSet's
     * iteration order, which is ascending ID for the TreeMap templates built here. So when both 00
     * and 01 are missing, the message names 00. A present entry named 27 sets hasTemplate27, but
     * only if the loop reaches it before an earlier missing ID returns.
     */
    public static boolean validatePresent(Map<String, TreeNode> tagSet,
                                          Map<String, TreeNode> fields) {
        for (Map.Entry<String, TreeNode> pair : tagSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            if (!treeNode.isEnabled()) {
                continue;
            }
            if (!(fields.containsKey(treeNode.getName()))) {
                if (TextFormatter.isBlankOrNull(errorMessage)) {
                    errorMessage = "Field ID " + fieldPrefix +
                            treeNode.getName() + " is mandatory";
                }
                return false;
            } else if (treeNode.getName().equals("27")) {
                hasTemplate27 = true;
            }
        }
        return true;
    }

    /**
     * Walks the string as consecutive ID, length and value elements and returns them keyed by ID,
     * or null when the string cannot be split exactly. Null results from an empty string, a
     * leftover shorter than an ID, length digits or a value running past the end, a length of zero
     * or non-numeric, a nested template that fails to parse, or a 63 that does not end the string.
     * A repeated ID keeps only its last element, and the TreeMap yields entries in ascending ID
     * order rather than string order.
     */
    public static TreeMap<String, TreeNode> parseTags(String qrString) {
        // Start index of the element being read; it moves to each element's endIndex.
        int initialLength = 0;
        // End index of the tag 63 element, checked against the string length after the loop. It
        // stays 0 when no 63 is present, and that check is then skipped.
        int crcEndIndex = 0;
        TreeMap<String, TreeNode> tagNodeSet = new TreeMap<>();
        // Each pass reads one element. A good element either breaks at the end of the string or
        // continues, and every other path falls through to a null assignment and a break.
        while (true) {
            if (initialLength + idLength <= qrString.length()) {
                String id = qrString.substring(initialLength, initialLength + idLength);
                TreeNode treeNode = new TreeNode(id);
                int initialLengthDigits = initialLength + idLength;
                int endIndex;
                if (id.equals("80")) {
                    // A template 80 holding this GUID uses a three-digit length field
                    int length = 3;
                    String temp;
                    try {
                        // Looks at the 16 characters that would follow a three-digit length field.
                        // When they read 0012ph.ppmi.qrph (sub-tag 00 with length 12), the
                        // three-digit form is used; otherwise the usual two-digit field is used.
                        // Example: with "80" at index 0, temp is the substring from 5 to 21. A
                        // string too short for this look-ahead sets errorMessage and falls back to
                        // two digits.
                        temp = qrString.substring(initialLengthDigits + length, initialLengthDigits + 19);
                    } catch (Exception e) {
                        e.printStackTrace();
                        temp = "";
                        errorMessage = "QR Substring is out of bounds.";
                    }

                    DebugLog.logKeyValue("temp", temp);
                    if (!temp.equals("0012ph.ppmi.qrph")) {
                        initialLengthDigits = initialLength + (idLength + lengthDigits);
                    } else {
                        initialLengthDigits += length;
                    }
                } else {
                    initialLengthDigits = initialLength + (idLength + lengthDigits);
                }

                if (initialLengthDigits > qrString.length()) {
                    tagNodeSet = null;
                    break;
                } else {
                    String lengthString = qrString.substring(initialLength + idLength, initialLengthDigits);
                    treeNode.setPaddedLength(lengthString);
                    int length = 0;
                    try {
                        // A non-numeric length leaves length at 0 after the stack trace is
                        // printed, so the test below rejects it just as it rejects a literal "00".
                        length = Integer.parseInt(lengthString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only a positive length stores the element. A length of 0 skips this block
                    // and reaches the null assignment after it, which fails the whole parse.
                    if (length != 0) {
                        treeNode.setLength(length);
                        endIndex = initialLengthDigits + length;
                        if (endIndex > qrString.length()) {
                            tagNodeSet = null;
                            break;
                        } else {
                            // The value is the next length characters after the length digits.
                            // Example: at "5802PH" the length "02" gives the value "PH", and the
                            // next element starts 6 characters later.
                            String value = qrString.substring(initialLengthDigits, endIndex);
                            treeNode.setValue(value);
                            // Template values are parsed recursively, and a malformed inner list
                            // fails the outer parse. For 62 and 64 this block and the next both
                            // run, so the same value is parsed twice and the second child map
                            // replaces the first.
                            if (isNestedId(treeNode.getName())) {
                                TreeMap<String, TreeNode> nestedTagNodeSet = parseTags(treeNode.getValue());
                                if (nestedTagNodeSet == null) {
                                    tagNodeSet = null;
                                    break;
                                } else {
                                    treeNode.setChildren(nestedTagNodeSet);
                                }
                            }

                            if (isP2mNestedId(treeNode.getName())) {
                                TreeMap<String, TreeNode> nestedTagNodeSet = parseTags(treeNode.getValue());
                                if (nestedTagNodeSet == null) {
                                    tagNodeSet = null;
                                    break;
                                } else {
                                    treeNode.setChildren(nestedTagNodeSet);
                                }
                            }

                            DebugLog.logKeyValue("ADD_DATA", treeNode.getName() + ", " + treeNode.measureLength() + ", " + treeNode.getValue());
                            // put replaces any earlier element with the same ID, so only the last
                            // occurrence of a repeated tag is kept.
                            tagNodeSet.put(treeNode.getName(), treeNode);
                            // Records where 63 ends so that the check after the loop can require
                            // it to be the final element.
                            if (treeNode.getName().equals("63")) {
                                crcEndIndex = endIndex;
                            }

                            initialLength = endIndex;
                            // Reaching the end of the string exactly is the only successful exit.
                            // If one stray character remains, the next pass fails the ID-width
                            // test and the method returns null.
                            if (endIndex >= qrString.length()) {
                                break;
                            }
                            continue;
                        }
                    }

                    tagNodeSet = null;
                    break;
                }
            }

            tagNodeSet = null;
            break;
        }
        // Example: in "...6304ABCD5802PH" the 63 element ends before the string does, so the parse
        // is rejected. A string with no 63 passes this test and is left to the validators.
        if (crcEndIndex != qrString.length() && tagNodeSet != null && tagNodeSet.containsKey("63")) {
            DebugLog.logMessage("CRC NOT LAST ITEM!");
            tagNodeSet = null;
        }
        if (tagNodeSet == null) {
            DebugLog.logMessage("INVALID QR STRING");
        }
        return tagNodeSet;
    }

    // CRC-16 with polynomial 0x1021 and initial value 0xFFFF over the string's bytes
    public static String crc16(String qrString) {
        // getBytes() uses the platform default charset, so non-ASCII characters produce
        // charset-dependent bytes and a different checksum.
        byte[] bytes = qrString.getBytes();
        int crc = 0xFFFF;
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Feeds the bits of each byte most significant first. Each step shifts the
                // register left and applies 0x1021 when the bit leaving position 15 differs from
                // the input bit.
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                // The shift is not masked, so bits above 15 pile up in the int. They never reach
                // bit 15 or the XOR, and the final & 0xffff discards them.
                crc <<= 1;
                if (c15 ^ bit) crc ^= 0x1021;
            }
        }
        // Formats the result as four uppercase, zero-padded hex digits. An empty string never
        // enters the loop and returns "FFFF".
        return String.format("%1$04X", crc & 0xffff);
    }

    /**
     * Builds a QR string from a fixed template instead of from input tags. The template is parsed,
     * tag values are replaced in place from the arguments, the tree is serialized with 63 written
     * as ID and length only, and the checksum of that text is appended as 63's value. Tag 01
     * becomes 12 when storeName is non-blank and 11 otherwise, and 54 is dropped in the latter
     * case, which matches the validators' rule that 12 needs 54 and 11 forbids it.
     */
    public static String updateAndEncode(String amount, String storeName, String aggregatorId, String storeCode,
                                         String bankId, String aggregatorCode, String billNo) {
        // parseTags returns null for a malformed string and the result is used without a check, so
        // this literal must stay a well-formed element list that ends with 63.
        Map<String, TreeNode> dataSet = parseTags("00020101021227960012com.p2pqrpay0111AUBKPHMMXXX02089996440303159980012345678900412916100000136051"
                + "4+63-912345678952046016530360854061" + "00.005802PH5912JUANDELACRUZ6005Pasig63044322");

        // Because 54 is removed before the loop, the remove in case 01 finds nothing, and the map
        // is not changed structurally while its entry set is iterated. The other cases only put
        // back keys that already exist, which replaces values without adding entries.
        if(TextFormatter.isBlankOrNull(storeName)){
            dataSet.remove("54");
        }

        for (Map.Entry<String, TreeNode> pair : dataSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            switch (treeNode.getName()) {
                case "01":
                    if (!TextFormatter.isBlankOrNull(storeName)) {
                        treeNode.setValue("12");
                    } else {
                        treeNode.setValue("11");
                        dataSet.remove("54");
                    }
                    dataSet.put(treeNode.getName(), treeNode);
                    break;
                case "27":
                    // Sub-tags 01, 02, 04 and 05 take the arguments as given, and any other
                    // sub-tag keeps its template value. The put calls reuse existing keys, so no
                    // child is added during the iteration.
                    TreeMap<String, TreeNode> children = treeNode.getChildren();
                    for (Map.Entry<String, TreeNode> child : children.entrySet()) {
                        TreeNode childNode = child.getValue();
                        switch (childNode.getName()) {
                            case "02":
                                childNode.setValue(amount);
                                children.put(childNode.getName(), childNode);
                                break;
                            case "01":
                                childNode.setValue(bankId);
                                children.put(childNode.getName(), childNode);
                                break;
                            case "04":
                                childNode.setValue(storeCode);
                                children.put(childNode.getName(), childNode);
                                break;
                            case "05":
                                childNode.setValue(billNo);
                                children.put(childNode.getName(), childNode);
                                break;
                        }
                    }
                    treeNode.setChildren(children);
                    dataSet.put(treeNode.getName(), treeNode);
                    break;
                case "28":
                    // Template 28 receives only the bank ID and the store code, and its other
                    // sub-tags keep their template values.
                    TreeMap<String, TreeNode> children28 = treeNode.getChildren();
                    for (Map.Entry<String, TreeNode> child : children28.entrySet()) {
                        TreeNode childNode = child.getValue();
                        switch (childNode.getName()) {
                            case "01":
                                childNode.setValue(bankId);
                                children28.put(childNode.getName(), childNode);
                                break;
                            case "04":
                                childNode.setValue(storeCode);
                                children28.put(childNode.getName(), childNode);
                                break;
                        }
                    }
                    treeNode.setChildren(children28);
                    dataSet.put(treeNode.getName(), treeNode);
                    break;
                case "60":
                    // 59 and 60 are replaced with the aggregator arguments as given.
                    treeNode.setValue(aggregatorCode);
                    dataSet.put(treeNode.getName(), treeNode);
                    break;
                case "59":
                    treeNode.setValue(aggregatorId);
                    dataSet.put(treeNode.getName(), treeNode);
                    break;
                case "54":
                    // This case is reached only when 54 survived the removal before the loop.
                    if (storeName != null && !"".equals(storeName.trim())) {
                        treeNode.setValue(storeName);
                        dataSet.put(treeNode.getName(), treeNode);
                    }
                    break;
            }
        }
        // With encodeEnd false, 63 is written as "63" plus its padded length and no value, so the
        // text ends in, for example, "6304". The checksum is computed over all of that text and
        // appended as the four-character value, which gives a string that stripCrc and crcMatches
        // accept.
        String encodedTags = serializeTags(dataSet, false);
        encodedTags += crc16(encodedTags);
        DebugLog.logKeyValue("UPDATED_ENCODED_STR", encodedTags);
        return encodedTags;
    }

    /**
     * Serializes a nested template with 63 written in full, including its value. serializeTags
     * calls it for each template ID it rebuilds.
     */
    public static String encodeTags(Map<String, TreeNode> tagSet) {
        return serializeTags(tagSet, true);
    }

    /**
     * Concatenates ID, getPaddedLength() and value for each entry in the map's iteration order,
     * holds 63 back and appends it after all the others. Template IDs first have their value
     * rebuilt from their children, which overwrites the stored value in the tree. If the map has
     * no 63, nothing is appended for it, and an empty map returns an empty string.
     */
    public static String serializeTags(Map<String, TreeNode> tagSet, boolean encodeEnd) {
        String encodedStr = "";
        String crc63 = "";
        for (Map.Entry<String, TreeNode> pair : tagSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            // 63 is set aside wherever it sits in the map. Without encodeEnd only its ID and
            // length are kept, which leaves the value slot for the checksum that the caller
            // appends.
            if ("63".equals(treeNode.getName())) {
                crc63 = treeNode.getName() + treeNode.getPaddedLength();
                if (encodeEnd) {
                    crc63 += treeNode.getValue();
                }
            } else {
                if (isNestedId(treeNode.getName())) {
                    treeNode.setValue(encodeTags(treeNode.getChildren()));
                } else if (isP2mNestedId(treeNode.getName())) {
                    treeNode.setValue(encodeTags(treeNode.getChildren()));
                }
                encodedStr += (treeNode.getName() + treeNode.getPaddedLength() + treeNode.getValue());
            }
        }
        encodedStr += crc63;
        DebugLog.logKeyValue("ENCODED_STR", encodedStr);
        return encodedStr;
    }

    /**
     * Returns a PurchaseReceipt filled from the parsed tags when the string passes either the P2P
     * rules or the P2M rules; otherwise it returns null and leaves the reason in errorMessage.
     * validateP2pQr runs first, and validateP2mQr runs only when parsing or the P2P check fails; a
     * null parse makes validateP2mQr return false. Each validator rejects the other's root
     * template, 27 or 28, so at most one of those two cases below fills the receipt fields they
     * share.
     */
    public static PurchaseReceipt parseMerchant(String qrString) {
        TreeMap<String, TreeNode> parsedData = parseTags(qrString);
        if ((parsedData == null || !validateP2pQr(parsedData, qrString))
                && (!validateP2mQr(parsedData, qrString))) {
            DebugLog.logKeyValue("QR Error", errorMessage);
            return null;
        } else {
            PurchaseReceipt purchaseReceipt = new PurchaseReceipt();
            // Values are copied by tag ID, and any ID without a case is ignored. Values are stored
            // as they appear, except in template 62, where blank values are skipped and the rest
            // are trimmed.
            for (Map.Entry<String, TreeNode> pair : parsedData.entrySet()) {
                TreeNode treeNode = pair.getValue();
                switch (treeNode.getName()) {
                    case "59":
                        purchaseReceipt.setTotalAmount(treeNode.getValue());
                        purchaseReceipt.setCustomerPhone(treeNode.getValue());
                        break;
                    case "60":
                        purchaseReceipt.setShiftTime(treeNode.getValue());
                        break;
                    case "54":
                        purchaseReceipt.setDeliveryNote(treeNode.getValue());
                        break;
                    case "61":
                        purchaseReceipt.setRemarks(treeNode.getValue());
                        break;
                    case "80":
                        // Template 80 reaches this point only on the P2M path, where its sub-IDs
                        // were already required to be numeric.
                        TreeMap<String, TreeNode> accountChildren = treeNode.getChildren();
                        for (Map.Entry<String, TreeNode> entry : accountChildren.entrySet()) {
                            TreeNode childNode = entry.getValue();
                            switch (childNode.getName()) {
                                case "00":
                                    purchaseReceipt.setStoreName(childNode.getValue());
                                    break;
                                case "01":
                                    childNode.getValue();
                                    purchaseReceipt.setStoreCode(childNode.getValue());
                                    break;
                                default:
                                    Integer.parseInt(childNode.getName());
                            }
                        }
                        break;
                    case "62":
                        // Trimming and the blank test leave a receipt field unset instead of
                        // holding an empty or padded string.
                        TreeMap<String, TreeNode> tagSet62 = treeNode.getChildren();
                        for (Map.Entry<String, TreeNode> pair62 : tagSet62.entrySet()) {
                            TreeNode treeNode62 = pair62.getValue();
                            switch (treeNode62.getName()) {
                                case "00":
                                    String storeAdd = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(storeAdd)) {
                                        purchaseReceipt.setStoreAddress(storeAdd.trim());
                                    }
                                    break;
                                case "08":
                                    String deliveryDate = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(deliveryDate)) {
                                        purchaseReceipt.setDeliveryDate(deliveryDate.trim());
                                    }
                                    break;
                                case "07":
                                    String cashierName = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(cashierName)) {
                                        purchaseReceipt.setCashierName(cashierName.trim());
                                    }
                                    break;
                                case "06":
                                    String netAmout = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(netAmout)) {
                                        purchaseReceipt.setNetAmount(netAmout.trim());
                                    }
                                    break;
                                case "05":
                                    String discAmount = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(discAmount)) {
                                        purchaseReceipt.setDiscountAmount(discAmount.trim());
                                    }
                                    break;
                                case "04":
                                    String itemQty = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(itemQty)) {
                                        purchaseReceipt.setItemQuantity(itemQty.trim());
                                    }
                                    break;
                                case "03":
                                    String grossAmout = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(grossAmout)) {
                                        purchaseReceipt.setGrossAmount(grossAmout.trim());
                                    }
                                    break;
                                case "02":
                                    String termNo = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(termNo)) {
                                        purchaseReceipt.setTerminalNumber(termNo.trim());
                                    }
                                    break;
                                case "01":
                                    String taxAmount = treeNode62.getValue();
                                    if (!TextFormatter.isBlankOrNull(taxAmount)) {
                                        purchaseReceipt.setTaxAmount(taxAmount.trim());
                                    }
                                    break;
                            }
                        }
                        break;
                    case "27":
                        TreeMap<String, TreeNode> tagSet27 = treeNode.getChildren();
                        for (Map.Entry<String, TreeNode> pair27 : tagSet27.entrySet()) {
                            TreeNode treeNode27 = pair27.getValue();
                            switch (treeNode27.getName()) {
                                case "05":
                                    purchaseReceipt.setItemCode(treeNode27.getValue());
                                    break;
                                case "04":
                                    purchaseReceipt.setCustomerAddress(treeNode27.getValue());
                                    break;
                                case "03":
                                    purchaseReceipt.setItemName(treeNode27.getValue());
                                    break;
                                case "02":
                                    purchaseReceipt.setOrderDate(treeNode27.getValue());
                                    break;
                                case "01":
                                    purchaseReceipt.setCustomerCode(treeNode27.getValue());
                                    break;
                                case "00":
                                    purchaseReceipt.setOrderNumber(treeNode27.getValue());
                                    break;
                            }
                        }
                        break;
                    case "28":
                        TreeMap<String, TreeNode> tagSet28 = treeNode.getChildren();
                        for (Map.Entry<String, TreeNode> pair28 : tagSet28.entrySet()) {
                            TreeNode treeNode28 = pair28.getValue();
                            switch (treeNode28.getName()) {
                                case "05":
                                    purchaseReceipt.setItemPrice(treeNode28.getValue());
                                    break;
                                case "04":
                                    purchaseReceipt.setCustomerAddress(treeNode28.getValue());
                                    break;
                                case "03":
                                    purchaseReceipt.setItemName(treeNode28.getValue());
                                    break;
                                case "01":
                                    purchaseReceipt.setCustomerCode(treeNode28.getValue());
                                    break;
                                case "00":
                                    purchaseReceipt.setOrderNumber(treeNode28.getValue());
                                    break;
                            }
                        }
                        break;
                    case "52":
                        purchaseReceipt.setInvoiceNumber(treeNode.getValue());
                        break;
                    case "88":
                        // Template 88 reaches this point only on the P2M path, because P2P rejects
                        // it as an excess root ID.
                        TreeMap<String, TreeNode> accountChildren8 = treeNode.getChildren();
                        for (Map.Entry<String, TreeNode> entry : accountChildren8.entrySet()) {
                            TreeNode childNode = entry.getValue();
                            switch (childNode.getName()) {
                                case "00":
                                    purchaseReceipt.setPaymentReference(childNode.getValue());
                                    break;
                                case "01":
                                    purchaseReceipt.setReceiptNumber(childNode.getValue());
                                    break;
                            }
                        }
                        break;
                }
            }
            return purchaseReceipt;
        }
    }

    /**
     * Linear search that uses equals on the list entries, so a null id returns false instead of
     * throwing.
     */
    public static boolean isP2mNestedId(String id) {
        for (int i = 0; i < nestedIdsP2m.length; i++) {
            if (nestedIdsP2m[i].equals(id)) return true;
        }
        return false;
    }

    /**
     * Same search over nestedIds.
     */
    public static boolean isNestedId(String id) {
        for (int i = 0; i < nestedIds.length; i++) {
            if (nestedIds[i].equals(id)) return true;
        }
        return false;
    }

    /**
     * Recomputes crc16 over qrString and compares the result case-insensitively, so "abcd" matches
     * a computed "ABCD". Callers pass the string with its last four characters removed.
     */
    public static boolean crcMatches(String qrString, String crc63Val) {
        String crc16 = QrCodec.crc16(qrString);
        if (crc16.equalsIgnoreCase(crc63Val)) {
            return true;
        }
        return false;
    }

    /**
     * Checks a parsed tree against the P2P rules and returns true only if every root and nested
     * tag passes. It resets the shared error state and builds a template of the expected IDs
     * (root, 27 and 62). It then checks presence and non-blank at root, checks each parsed tag
     * with the rule for its ID, and finally applies cross-field rules across 01, 54, 55, 56 and
     * 57. Every failure sets errorMessage except a null tree and a root 28, which return false
     * directly. firstData must be the raw string the tree came from, because the CRC is recomputed
     * from it.
     */
    public static boolean validateP2pQr(TreeMap<String, TreeNode> tagNodeSet, String firstData) {
        errorMessage = "";
        fieldPrefix = "";
        hasTemplate27 = false;
        if (tagNodeSet == null) {
            return false;
        }
        // Scratch holder: the setters below store values, and the checks after the loop read them
        // back. Those checks use 01 in amount, 54 in dueDate, 55 in paymentMethod, 56 in
        // accountNumber and 57 in accountType.
        TransactionRecord transactionRecord = new TransactionRecord();
        // Root template for validatePresent and validateNotBlank. As a TreeMap it is visited in
        // ascending ID order, which decides which missing tag is reported first and means
        // hasTemplate27 is set only once 00 and 01 have been found.
        Map<String, TreeNode> templateTagSet = new TreeMap<>();
        TreeNode tree = new TreeNode("00");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("01");
        templateTagSet.put(tree.getName(), tree);

        TreeNode tree27 = new TreeNode("27");
        TreeMap<String, TreeNode> subTag27 = new TreeMap<>();
        tree = new TreeNode("00");
        subTag27.put(tree.getName(), tree);
        tree = new TreeNode("01");
        subTag27.put(tree.getName(), tree);
        tree = new TreeNode("02");
        subTag27.put(tree.getName(), tree);
        tree = new TreeNode("03", false);
        subTag27.put(tree.getName(), tree);
        tree = new TreeNode("04");
        subTag27.put(tree.getName(), tree);
        tree = new TreeNode("05", false);
        subTag27.put(tree.getName(), tree);
        tree27.setChildren(subTag27);
        templateTagSet.put(tree27.getName(), tree27);

        tree = new TreeNode("52");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("53");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("54", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("55", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("56", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("57", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("58");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("59");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("60");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("61", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("64", false);
        templateTagSet.put(tree.getName(), tree);

        /* Template ID:62 */
        TreeNode tree62 = new TreeNode("62", false);
        TreeMap<String, TreeNode> subTag62 = new TreeMap<>();
        tree = new TreeNode("00", true);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("01", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("02", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("03", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("04", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("05", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("06", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("07");
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("08", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("09", false);
        subTag62.put(tree.getName(), tree);
        tree62.setChildren(subTag62);
        templateTagSet.put(tree62.getName(), tree62);

        tree = new TreeNode("63");
        templateTagSet.put(tree.getName(), tree);

        // Presence is checked before non-blank because validateNotBlank uses each enabled field
        // without a null check.
        if (!validatePresent(templateTagSet, tagNodeSet)) {
            return false;
        }

        if (!validateNotBlank(templateTagSet, tagNodeSet)) {
            return false;
        }

        // Parsed tags are checked in ascending ID order and the first failure returns. So an error
        // in 27 is reported even when the 63 checksum is also wrong.
        for (Map.Entry<String, TreeNode> pair : tagNodeSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            String id = treeNode.getName();
            String value = treeNode.getValue();
            int len = treeNode.measureLength();
            DebugLog.logKeyValue("ID,VALUE,LEN", id + "," + value + "," + len);
            boolean excessTag = false;
            try {
                // IDs 81-87 and 89-99 bypass every check below and are accepted without being
                // examined. 80 and 88 lie outside these ranges and fall to the default case. A
                // non-numeric ID only logs the parse error and then also reaches default, which
                // rejects it.
                int theID = Integer.parseInt(treeNode.getName());
                if ((theID >= 81 && theID <= 87) ||
                        (theID >= 89 && theID <= 99)) {
                    excessTag = true;
                }
            } catch (Exception e) {
                DebugLog.logMessage(e.toString());
            }

            if (!excessTag) {
                switch (id) {
                    case "00":
                        if (!"01".equals(value)) {
                            errorMessage = "PayloadFormatIndicator not 01";
                            return false;
                        }
                        transactionRecord.setReferenceNumber(value);
                        break;
                    case "01":
                        if (!"11".equals(value) &&
                                !"12".equals(value)) {
                            errorMessage = "PointOfInitiationMethod not 11 nor 12";
                            return false;
                        }
                        transactionRecord.setAmount(value);
                        break;
                    case "27":
                        // Sets the message prefix to "27-" before the nested checks so their
                        // messages name the sub-tag inside template 27. The prefix stays set for
                        // the rest of this call unless 62 replaces it.
                        setFieldPrefix("27");
                        TreeMap<String, TreeNode> tagNodeSet27 = templateTagSet.get("27").getChildren();
                        Map<String, TreeNode> tagSet27 = treeNode.getChildren();
                        // The nested presence and blank checks run against the template's own
                        // sub-tag map. Each present sub-tag is then checked by value, and any
                        // sub-ID other than 00 to 05 ends validation with the excess message.
                        if (!validatePresent(tagNodeSet27, tagSet27)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet27, tagSet27)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair27 : tagSet27.entrySet()) {
                            TreeNode treeNode27 = pair27.getValue();
                            String id27 = treeNode27.getName();
                            String value27 = treeNode27.getValue();
                            int len27 = treeNode27.measureLength();
                            switch (id27) {
                                case "00":
                                    if (!"com.p2pqrpay".equals(value27)) {
                                        errorMessage = "PaymentSystemUniqueID not com.p2pqrpay";
                                        return false;
                                    } else {
                                        transactionRecord.setCurrency(value27);
                                    }
                                    break;
                                case "01":
                                    // len27 comes from measureLength(), so the acquirer ID must
                                    // measure exactly 11.
                                    if (len27 != 11) {
                                        errorMessage = "AcquirerID length != 11";
                                        return false;
                                    }
                                    extraValues.put("bankCode", value27);
                                    transactionRecord.setDescription(value27);
                                    break;
                                case "02":
                                    // Only 99964403 is accepted. Two other codes get a separate
                                    // not-supported message, and any other value gets the generic
                                    // one.
                                    if (!"99964403".equals(value27)) {
                                        if ("99968403".equals(value27)) {
                                            errorMessage = "This payment type is not yet supported.";
                                            return false;
                                        } else if ("99960005".equals(value27)) {
                                            errorMessage = "This payment type is not yet supported.";
                                            return false;
                                        } else {
                                            errorMessage = "PaymentType not 99964403";
                                            return false;
                                        }
                                    } else {
                                        transactionRecord.setBillerCode(value27);
                                    }
                                    break;
                                case "03":
                                    transactionRecord.setMerchantName(value27);
                                    break;
                                case "04":
                                    if (len27 > 19) {
                                        errorMessage = "MerchantCreditAccount length > 19";
                                        return false;
                                    } else {
                                        extraValues.put("accountNo", value27);
                                        transactionRecord.setBranchCode(value27);
                                    }
                                    break;
                                case "05":
                                    if (len27 > 15) {
                                        errorMessage = "MerchantMobileNo length > 15";
                                        return false;
                                    }
                                    // The value must be a plus sign, 1 to 3 digits, a hyphen, then
                                    // 1 to 30 characters from digits, parentheses, + and -, and at
                                    // most 15 characters overall. Example: "+63-12345" has 9
                                    // characters and passes, while "63-12345" fails because the
                                    // plus sign is missing.
                                    if (!value27.matches("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}")) {
                                        errorMessage = "MerchantMobileNo invalid";
                                        return false;
                                    }
                                    transactionRecord.setCustomerMobile(value27);
                                    break;
                                default:
                                    errorMessage = "Excess field IDs detected in Template 27";
                                    return false;
                            }
                        }
                        break;
                    case "28":
                        // A root 28 belongs to the P2M layout. P2P returns false at once without
                        // setting errorMessage, and parseMerchant then tries validateP2mQr.
                        return false;
                    case "52":
                        if (len != 4) {
                            errorMessage = "MerchantCategoryCode length != 4 ";
                            return false;
                        }
                        transactionRecord.setInvoiceNumber(value);
                        break;
                    case "53":
                        if (!"608".equals(value)) {
                            errorMessage = "TransactionCurrencyCode not 608";
                            return false;
                        }
                        transactionRecord.setInvoiceDate(value);
                        break;
                    case "54":
                        // 54 has no length rule in P2P. Its value is kept for the cross-check with
                        // 01 and exported as amount.
                        extraValues.put("amount", value);
                        transactionRecord.setDueDate(value);
                        break;
                    case "55":
                        if (!"01".equals(value) &&
                                !"02".equals(value) &&
                                !"03".equals(value)) {
                            errorMessage = "TipOrConvenienceFeeIndicator not 01 nor 02 nor 03";
                            return false;
                        }
                        transactionRecord.setPaymentMethod(value);
                        break;
                    case "56":
                        if (len > 13) {
                            errorMessage = "ValueOfConvenienceFeeFixed length > 13";
                            return false;
                        }
                        transactionRecord.setAccountNumber(value);
                        break;
                    case "57":
                        if (len > 5) {
                            errorMessage = "ValueOfConvenienceFeePercentage length > 5";
                            return false;
                        }
                        transactionRecord.setAccountType(value);
                        break;
                    case "58":
                        if (!"PH".equals(value)) {
                            errorMessage = "CountryCode not PH";
                            return false;
                        }
                        transactionRecord.setProvider(value);
                        break;
                    case "59":
                        if (len > 25) {
                            errorMessage = "MerchantName length > 25";
                            return false;
                        }
                        extraValues.put("accountName", value);
                        transactionRecord.setTokenCode(value);
                        break;
                    case "60":
                        if (len > 15) {
                            errorMessage = "MerchantCity length > 15";
                            return false;
                        }
                        transactionRecord.setTokenValue(value);
                        break;
                    case "61":
                        if (len < 4 || len > 10) {
                            errorMessage = "PostalCode length < 4 or > 10";
                            return false;
                        }
                        transactionRecord.setReversalCode(value);
                        break;
                    case "62":
                        // Uses the same nested pattern as 27 with the prefix "62-". Sub-tags must
                        // be 00 to 09, with exact widths of 3 for 02, 04, 06 and 08 and of 8 for
                        // 07.
                        setFieldPrefix("62");
                        TreeMap<String, TreeNode> tagNodeSet62 = templateTagSet.get("62").getChildren();
                        Map<String, TreeNode> tagSet62 = treeNode.getChildren();
                        if (!validatePresent(tagNodeSet62, tagSet62)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet62, tagSet62)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair62 : tagSet62.entrySet()) {
                            TreeNode treeNode62 = pair62.getValue();
                            String id62 = treeNode62.getName();
                            String value62 = treeNode62.getValue();
                            int len62 = treeNode62.measureLength();
                            switch (id62) {
                                case "00":
                                    if (len62 > 14) {
                                        errorMessage = "Globally Unique Identifier length > 14";
                                        return false;
                                    }
                                    transactionRecord.setSourceAccount(value62);
                                    break;
                                case "01":
                                    if (len62 > 25) {
                                        errorMessage = "BillNo length > 25";
                                        return false;
                                    }
                                    transactionRecord.setBillerName(value62);
                                    break;
                                case "02":
                                    if (len62 != 3) {
                                        errorMessage = "MobileNumber length != 3";
                                        return false;
                                    }
                                    transactionRecord.setTargetAccount(value62);
                                    break;
                                case "03":
                                    if (len62 > 15) {
                                        errorMessage = "StoreLabel length > 15";
                                        return false;
                                    }
                                    transactionRecord.setBranchName(value62);
                                    break;
                                case "04":
                                    if (len62 != 3) {
                                        errorMessage = "LoyaltyNo length != 3";
                                        return false;
                                    }
                                    transactionRecord.setWalletNumber(value62);
                                    break;
                                case "05":
                                    if (len62 > 25) {
                                        errorMessage = "ReferenceLabel length > 25";
                                        return false;
                                    }
                                    transactionRecord.setZipCode(value62);
                                    break;
                                case "06":
                                    if (len62 != 3) {
                                        errorMessage = "CustomerLabel length != 3";
                                        return false;
                                    }
                                    transactionRecord.setCustomerName(value62);
                                    break;
                                case "07":
                                    if (len62 != 8) {
                                        errorMessage = "TerminalLabel length != 8";
                                        return false;
                                    }
                                    transactionRecord.setUnitPrice(value62);
                                    break;
                                case "08":
                                    if (len62 != 3) {
                                        errorMessage = "PurposeOfTransaction length != 3";
                                        return false;
                                    }
                                    transactionRecord.setYearlyFee(value62);
                                    break;
                                case "09":
                                    if (len62 > 3) {
                                        errorMessage = "AdditionalConsumerDataRequest( length > 3";
                                        return false;
                                    }
                                    transactionRecord.setBillerCode2(value62);
                                    break;
                                default:
                                    errorMessage = "Excess field IDs detected in Template 62";
                                    return false;
                            }
                        }
                        break;
                    case "63":
                        if (len != 4) {
                            errorMessage = "CRC length != 4";
                            return false;
                        }
                        // The CRC is checked against firstData minus its last four characters.
                        // parseTags guarantees these are 63's value, because 63 must end the
                        // string. Example: for "...6304ABCD" the checksum is computed over
                        // "...6304".
                        String qrSubString = QrCodec.stripCrc(firstData);
                        // A checksum containing lowercase hex is rejected here before the
                        // comparison, even though crcMatches itself ignores case.
                        if (value.equals(value.toUpperCase())) {
                            /* PROCEED, CHECK IF CRC MATCHES */
                            if (!crcMatches(qrSubString, value)) {
                                errorMessage = "Invalid CRC value: " + QrCodec.crc16(qrSubString);
                                return false;
                            }
                        } else {
                            /* RETURN INVALID CRC */
                            errorMessage = "Incorrect CRC format";
                            return false;
                        }
                        transactionRecord.setCrc(value);
                        break;
                    case "64":
                        // 64 gets no checks here beyond its nested parse, which succeeded in
                        // parseTags.
                        break;
                    default:
                        errorMessage = "Excess field IDs detected in root";
                        return false;
                }
            }
        }
        // Cross-field rules: 01 of 12 requires a non-blank 54, 01 of 11 forbids one, and 55 of 02
        // or 03 requires 56 or 57 respectively. Only the first rule that fails sets the message,
        // and any failure falls through to return false. Example: 01 = "11" with 54 = "100.00"
        // sets "PointOfInitiationMethod is 11 but amount is 100.00".
        if ("12".equals(transactionRecord.getAmount()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getDueDate())) {
            errorMessage = "PointOfInitiationMethod is 12 but amount is empty or blank";
        } else if ("11".equals(transactionRecord.getAmount()) &&
                !TextFormatter.isBlankOrNull(transactionRecord.getDueDate())) {
            errorMessage = "PointOfInitiationMethod is 11 but amount is "
                    + transactionRecord.getDueDate();
        } else if ("02".equals(transactionRecord.getPaymentMethod()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getAccountNumber())) {
            errorMessage = "TipOrConvenienceIndicator is 02 but convenienceFeeValueFixed is empty or blank";
        } else if ("03".equals(transactionRecord.getPaymentMethod()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getAccountType())) {
            errorMessage = "TipOrConvenienceIndicator is 03 but convenienceFeeValuePercentage is empty or blank";
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks a parsed tree against the P2M rules, with the same structure as validateP2pQr but a
     * different template: root 28 instead of 27, nested templates 62, 80 and 88, and no cases for
     * 27, 56 or 57. It also resets and then sets the static flags DrawerSessionState.isLoading and
     * isRefreshing. These keep whatever values the loop reached, even when a later check returns
     * false.
     */
    public static boolean validateP2mQr(TreeMap<String, TreeNode> tagNodeSet, String firstData) {
        DrawerSessionState.isLoading = DrawerSessionState.isRefreshing = false;
        // When the preceding validatePresent run saw template 27, the error message already set is
        // kept instead of cleared. The flag is cleared here once read and at the start of
        // validateP2pQr.
        if (!hasTemplate27) {
            errorMessage = "";
        }
        hasTemplate27 = false;
        fieldPrefix = "";
        if (tagNodeSet == null) {
            return false;
        }
        TransactionRecord transactionRecord = new TransactionRecord();

        // Root template for P2M. 28, 62, 80 and 88 carry sub-templates that are checked when the
        // loop reaches the matching parsed tag.
        Map<String, TreeNode> templateTagSet = new TreeMap<>();
        TreeNode tree = new TreeNode("00");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("01");
        templateTagSet.put(tree.getName(), tree);
        TreeNode tree28 = new TreeNode("28");
        TreeMap<String, TreeNode> subTag28 = new TreeMap<>();
        tree = new TreeNode("00");
        subTag28.put(tree.getName(), tree);
        tree = new TreeNode("01");
        subTag28.put(tree.getName(), tree);
        tree = new TreeNode("03");
        subTag28.put(tree.getName(), tree);
        tree = new TreeNode("04", false);
        subTag28.put(tree.getName(), tree);
        tree = new TreeNode("05");
        subTag28.put(tree.getName(), tree);
        tree28.setChildren(subTag28);
        templateTagSet.put(tree28.getName(), tree28);
        tree = new TreeNode("52");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("53");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("54", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("55", false);
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("58");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("59");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("60");
        templateTagSet.put(tree.getName(), tree);
        tree = new TreeNode("64", false);
        templateTagSet.put(tree.getName(), tree);
        TreeNode tree62 = new TreeNode("62", false);
        TreeMap<String, TreeNode> subTag62 = new TreeMap<>();
        tree = new TreeNode("00", true);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("01", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("02", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("03", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("04", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("05", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("06", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("07", false);
        subTag62.put(tree.getName(), tree);
        tree = new TreeNode("08", false);
        subTag62.put(tree.getName(), tree);
        tree62.setChildren(subTag62);
        templateTagSet.put(tree62.getName(), tree62);
        TreeNode tree88 = new TreeNode("88", false);
        TreeMap<String, TreeNode> subTag88 = new TreeMap<>();
        tree = new TreeNode("00", true);
        subTag88.put(tree.getName(), tree);
        tree = new TreeNode("01", true);
        subTag88.put(tree.getName(), tree);
        tree88.setChildren(subTag88);
        templateTagSet.put(tree88.getName(), tree88);
        TreeNode tree80 = new TreeNode("80", false);
        TreeMap<String, TreeNode> subTag80 = new TreeMap<>();
        tree = new TreeNode("00");
        subTag80.put(tree.getName(), tree);
        tree = new TreeNode("01", false);
        subTag80.put(tree.getName(), tree);
        tree80.setChildren(subTag80);
        templateTagSet.put(tree80.getName(), tree80);
        tree = new TreeNode("63");
        templateTagSet.put(tree.getName(), tree);
        // Same order as in validateP2pQr: presence before non-blank, and root checks before nested
        // ones.
        if (!validatePresent(templateTagSet, tagNodeSet)) {
            return false;
        }
        if (!validateNotBlank(templateTagSet, tagNodeSet)) {
            return false;
        }
        for (Map.Entry<String, TreeNode> pair : tagNodeSet.entrySet()) {
            TreeNode treeNode = pair.getValue();
            String id = treeNode.getName();
            String value = treeNode.getValue();
            int len = treeNode.measureLength();
            DebugLog.logKeyValue("ID,VALUE,LEN", id + "," + value + "," + len);
            boolean excessTag = false;
            try {
                int theID = Integer.parseInt(treeNode.getName());
                // Same bypass as in validateP2pQr: 81-87 and 89-99 are skipped without checks,
                // while 80 and 88 have their own cases here.
                if ((theID >= 81 && theID <= 87) ||
                        (theID >= 89 && theID <= 99)) {
                    excessTag = true;
                }
            } catch (Exception e) {
                DebugLog.logMessage(e.toString());
            }
            if (!excessTag) {
                switch (id) {
                    case "00":
                        if (!"01".equals(value)) {
                            errorMessage = "PayloadFormatIndicator not 01";
                            return false;
                        }
                        transactionRecord.setReferenceNumber(value);
                        break;
                    case "01":
                        if (!"11".equals(value) &&
                                !"12".equals(value)) {
                            errorMessage = "PointOfInitiationMethod not 11 nor 12";
                            return false;
                        }
                        transactionRecord.setAmount(value);
                        break;
                    case "28":
                        setFieldPrefix("28");
                        TreeMap<String, TreeNode> tagNodeSet28 = templateTagSet.get("28").getChildren();
                        Map<String, TreeNode> tagSet28 = treeNode.getChildren();
                        // Template 28 accepts only sub-IDs 00, 01, 03, 04 and 05, and any other
                        // sub-ID returns false through the default case.
                        if (!validatePresent(tagNodeSet28, tagSet28)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet28, tagSet28)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair28 : tagSet28.entrySet()) {
                            TreeNode treeNode28 = pair28.getValue();
                            String id28 = treeNode28.getName();
                            String value28 = treeNode28.getValue();
                            int len28 = treeNode28.measureLength();
                            switch (id28) {
                                case "00":
                                    // 00 must be one of three exact payment-system identifiers.
                                    if (!"ph.ppmi.p2m".equals(value28) &&
                                            !"ph.ppmi.p2micro".equals(value28) &&
                                            !"ph.ppmi.p2b".equals(value28)) {
                                        errorMessage = "PaymentSystemUniqueID not ph.ppmi.p2m or ph.ppmi.p2microor ph.ppmi.p2b";
                                        return false;
                                    }
                                    transactionRecord.setCurrency(value28);
                                    break;
                                case "01":
                                    if (len28 != 11) {
                                        errorMessage = "AcquirerID length != 11";
                                        return false;
                                    } else if (value28.equals(acquirerCode)) {
                                        DrawerSessionState.isLoading = true;
                                        extraValues.put("bankCode", value28);
                                        transactionRecord.setDescription(value28);
                                    } else {
                                        extraValues.put("bankCode", value28);
                                        transactionRecord.setDescription(value28);
                                    }
                                    break;
                                case "03":
                                    if (len28 > 25) {
                                        errorMessage = "MerchantID length > 25";
                                        return false;
                                    }
                                    transactionRecord.setMerchantName(value28);
                                    break;
                                case "04":
                                    if (len28 > 25) {
                                        errorMessage = "MerchantCreditAccount length > 25";
                                        return false;
                                    } else {
                                        extraValues.put("accountNo", value28);
                                        transactionRecord.setBranchCode(value28);
                                    }
                                    break;
                                case "05":
                                    if (len28 != 3) {
                                        errorMessage = "Proxy-Notify Flag length != " + 3;
                                        return false;
                                    } else {
                                        transactionRecord.setProxyNotifyFlag(value28);
                                    }
                                    break;
                                default:
                                    errorMessage = "Excess field IDs detected in Template 27";
                                    return false;
                            }
                        }
                        break;
                    case "52":
                        if (len != 4) {
                            errorMessage = "MerchantCategoryCode length != 4 ";
                            return false;
                        }
                        transactionRecord.setInvoiceNumber(value);
                        break;
                    case "53":
                        if (!"608".equals(value)) {
                            errorMessage = "TransactionCurrencyCode not 608";
                            return false;
                        }
                        transactionRecord.setInvoiceDate(value);
                        break;
                    case "54":
                        // 54 is capped at 13 characters here, and its value feeds the check with
                        // 01 after the loop.
                        if (value.length() <= 13) {
                            transactionRecord.setDueDate(value);
                        } else {
                            errorMessage = "TransactionCurrencyCode not 608";
                            return false;
                        }
                        break;
                    case "55":
                        // Any two-character 55 is accepted here. The cross-check after the loop
                        // still looks for 02 and 03.
                        if (value.length() == 2) {
                            transactionRecord.setPaymentMethod(value);
                        } else {
                            errorMessage = "Tip or Convenience Fee != " + 2 + " ";
                            return false;
                        }
                        break;
                    case "58":
                        if (!"PH".equals(value)) {
                            errorMessage = "CountryCode not PH";
                            return false;
                        }
                        transactionRecord.setProvider(value);
                        break;
                    case "59":
                        if (len > 25) {
                            errorMessage = "MerchantName length > 25";
                            return false;
                        }
                        extraValues.put("accountName", value);
                        transactionRecord.setTokenCode(value);
                        break;
                    case "60":
                        if (len > 15) {
                            errorMessage = "MerchantCity length > 15";
                            return false;
                        }
                        transactionRecord.setTokenValue(value);
                        break;
                    case "61":
                        if (len < 4 || len > 10) {
                            errorMessage = "Postal Code Length > 4 or < 10";
                            return false;
                        }
                        transactionRecord.setReversalCode(value);
                        break;
                    case "62":
                        // Uses the same nested pattern with the prefix "62-". Compared with P2P,
                        // sub-tags 02, 04 and 06 take length ranges instead of exact widths, and
                        // 09 is rejected as excess.
                        setFieldPrefix("62");
                        TreeMap<String, TreeNode> tagNodeSet62 = templateTagSet.get("62").getChildren();
                        Map<String, TreeNode> tagSet62 = treeNode.getChildren();
                        if (!validatePresent(tagNodeSet62, tagSet62)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet62, tagSet62)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair62 : tagSet62.entrySet()) {
                            TreeNode treeNode62 = pair62.getValue();
                            String id62 = treeNode62.getName();
                            String value62 = treeNode62.getValue();
                            int len62 = treeNode62.measureLength();
                            DebugLog.logIndented(id62, value62, len62);
                            switch (id62) {
                                case "00":
                                    if (len62 > 14) {
                                        errorMessage = "Globally Unique Identifier length > 14";
                                        return false;
                                    }
                                    transactionRecord.setSourceAccount(value62);
                                    break;
                                case "01":
                                    if (len62 > 25) {
                                        errorMessage = "BillNo length > 25";
                                        return false;
                                    }
                                    transactionRecord.setBillerName(value62);
                                    break;
                                case "02":
                                    if (len62 > 15) {
                                        errorMessage = "MobileNumber length > 15";
                                        return false;
                                    }
                                    transactionRecord.setTargetAccount(value62);
                                    break;
                                case "03":
                                    if (len62 > 15) {
                                        errorMessage = "Store Label length > 15";
                                        return false;
                                    }
                                    transactionRecord.setBranchName(value62);
                                    break;
                                case "04":
                                    if (len62 < 3 || len62 > 25) {
                                        errorMessage = "Loyalty Number length < 3 and > 25";
                                        return false;
                                    }
                                    transactionRecord.setWalletNumber(value62);
                                    break;
                                case "05":
                                    if (len62 > 25) {
                                        errorMessage = "Reference Label length > 25";
                                        return false;
                                    }
                                    transactionRecord.setZipCode(value62);
                                    break;
                                case "06":
                                    if (len62 > 25 || len62 < 3) {
                                        errorMessage = "Customer label length > 25 or Customer label < 3";
                                        return false;
                                    }
                                    transactionRecord.setCustomerName(value62);
                                    break;
                                case "07":
                                    if (len62 != 8) {
                                        errorMessage = "Terminal Label != 8";
                                        return false;
                                    }
                                    transactionRecord.setUnitPrice(value62);
                                    break;
                                case "08":
                                    if (len62 != 3) {
                                        errorMessage = "Purpose Transaction length != 3";
                                        return false;
                                    }
                                    transactionRecord.setYearlyFee(value62);
                                    break;
                                default:
                                    errorMessage = "Excess field IDs detected in Template 62";
                                    return false;
                            }
                        }
                        break;
                    case "63":
                        if (len != 4) {
                            errorMessage = "CRC length != 4";
                            return false;
                        }
                        // Unlike the P2P path, the case of the hex digits is not checked, so a
                        // matching lowercase checksum is accepted.
                        String qrSubString = QrCodec.stripCrc(firstData);
                        if (crcMatches(qrSubString, value)) {
                            transactionRecord.setCrc(value);
                        } else {
                            /* RETURN INVALID CRC */
                            errorMessage = "Invalid CRC value: " + QrCodec.crc16(qrSubString);
                            return false;
                        }
                        break;
                    case "80":
                        // Sub-tag 00 is capped at 32 characters. Sub-tag 01 is stored and, when
                        // the acquirer matched earlier, raises isRefreshing.
                        setFieldPrefix("80");
                        TreeMap<String, TreeNode> tagNodeSet80 = templateTagSet.get("80").getChildren();
                        Map<String, TreeNode> tagSd80 = treeNode.getChildren();
                        if (!validatePresent(tagNodeSet80, tagSd80)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet80, tagSd80)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair80 : tagSd80.entrySet()) {
                            TreeNode treeNode80 = pair80.getValue();
                            String id80 = treeNode80.getName();
                            String value80 = treeNode80.getValue();
                            int len80 = treeNode80.measureLength();
                            switch (id80) {
                                case "00":
                                    if (len80 > 32) {
                                        errorMessage = "Unreserved Globally Unique Identifier length > 32";
                                        return false;
                                    }
                                    transactionRecord.setTransactionDate(value80);
                                    break;
                                case "01":
                                    // isLoading can be true here only if 28-01 matched
                                    // acquirerCode during this call, because it was reset on entry
                                    // and 28 precedes 80 in the TreeMap.
                                    if (DrawerSessionState.isLoading) {
                                        DrawerSessionState.isRefreshing = true;
                                    }
                                    if (len80 > 9999) {
                                        errorMessage = "Unreserved Context Specific Data length > 9999";
                                        return false;
                                    }
                                    transactionRecord.setTransactionTime(value80);
                                    break;
                                default:
                                    // Numeric sub-tags up to 99 are context data and pass; any
                                    // other ID is excess.
                                    if (!id80.matches("[0-9]+") || Integer.parseInt(id80) > 99) {
                                        errorMessage = "Excess field IDs detected in Template 80";
                                        return false;
                                    }
                            }
                        }
                        break;
                    case "88":
                        setFieldPrefix("88");
                        // Template 88 takes exactly sub-IDs 00 and 01, capped at 19 and 99
                        // characters respectively.
                        TreeMap<String, TreeNode> tagNodeSet88 = templateTagSet.get("88").getChildren();
                        Map<String, TreeNode> tagSd88 = treeNode.getChildren();
                        if (!validatePresent(tagNodeSet88, tagSd88)) {
                            return false;
                        }
                        if (!validateNotBlank(tagNodeSet88, tagSd88)) {
                            return false;
                        }
                        for (Map.Entry<String, TreeNode> pair88 : tagSd88.entrySet()) {
                            TreeNode treeNode88 = pair88.getValue();
                            String id88 = treeNode88.getName();
                            String value88 = treeNode88.getValue();
                            int len88 = treeNode88.measureLength();
                            switch (id88) {
                                case "00":
                                    if (len88 > 19) {
                                        errorMessage = "Merchant Auth - Payment System ID length > 19";
                                        return false;
                                    }
                                    transactionRecord.setPaymentSystemId(value88);
                                    break;
                                case "01":
                                    if (len88 > 99) {
                                        errorMessage = "Acquirer Required Info length > 99";
                                        return false;
                                    }
                                    transactionRecord.setCustomerEmail(value88);
                                    break;
                                default:
                                    errorMessage = "Excess field IDs detected in Template 88";
                                    return false;
                            }
                        }
                        break;
                    case "64":
                        break;
                    default:
                        // Any root ID without a case here is rejected, including 27, 56, 57 and
                        // non-numeric IDs.
                        DebugLog.logMessage("Excess field IDs: " + id + "| Excess field Val: " + value);
                        errorMessage = "Excess field IDs detected in root";
                        return false;
                }
            }
            DebugLog.logMessage("ID: " + id + "| Val: " + value);
        }
        DebugLog.logMessage("P2M loop done");
        // Same cross-field rules as in validateP2pQr, read from the values this loop stored.
        if ("12".equals(transactionRecord.getAmount()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getDueDate())) {
            errorMessage = "PointOfInitiationMethod is 12 but amount is empty or blank";
        } else if ("11".equals(transactionRecord.getAmount()) &&
                !TextFormatter.isBlankOrNull(transactionRecord.getDueDate())) {
            errorMessage = "PointOfInitiationMethod is 11 but amount is "
                    + transactionRecord.getDueDate();
        } else if ("02".equals(transactionRecord.getPaymentMethod()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getAccountNumber())) {
            errorMessage = "TipOrConvenienceIndicator is 02 but convenienceFeeValueFixed is empty or blank";
        } else if ("03".equals(transactionRecord.getPaymentMethod()) &&
                TextFormatter.isBlankOrNull(transactionRecord.getAccountType())) {
            errorMessage = "TipOrConvenienceIndicator is 03 but convenienceFeeValuePercentage is empty or blank";
        } else {
            return true;
        }
        return false;
    }

    /**
     * Drops the last four characters, which are the 63 value, and leaves the text the checksum
     * covers. Example: "AB6304FFFF" becomes "AB6304". A string shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String stripCrc(String qrString) {
        return qrString.substring(0, qrString.length() - 4);
    }

    /**
     * Appends a hyphen, so "62" becomes "62-". The validators call it before each nested check and
     * reset the field to empty on entry.
     */
    public static void setFieldPrefix(String fieldPrefix) {
        QrCodec.fieldPrefix = fieldPrefix + "-";
    }
}
