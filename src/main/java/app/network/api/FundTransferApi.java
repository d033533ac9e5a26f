package app.network.api;

import com.dorvoria.mobilewallet.network.models.FundTransferPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;

import java.util.Map;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;
import k7.u_2;

/**
 * quickTransfer sits under "service/", while every other path here is under "fund-transfer/".
 */
public interface FundTransferApi {

    @f_2("fund-transfer/receiving-banks")
    b_2<FundsTransferDestinationBank> getReceivingBanks();

    /**
     * Both lookups below take caller-supplied maps, so their keys are not fixed in this interface.
     */
    @f_2("fund-transfer/get-receiving-bank-info")
    b_2<ReceivingBankInfoResponse> getReceivingBankInfo(
            @u_2 Map<String, String> getReceivingBankInfoMap
    );

    @f_2("fund-transfer/get-previous-transaction")
    b_2<FundTransferPreviousTransactionResponse> getFundTransferPreviousTransaction(
            @u_2 Map<String, String> getFundTransferPreviousTransactionMap
    );

    @o_2("service/quick-transfer")
    b_2<QuickTransferResponse> quickTransfer(
            @a_2 QuickTransferRequest quickTransferRequest
    );

    @o_2("fund-transfer/transfer")
    b_2<FundTransferResponse> transfer(
            @a_2 FundsTransferSendRequest request
    );

}
