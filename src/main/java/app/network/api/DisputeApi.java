package app.network.api;

import com.dorvoria.mobilewallet.network.models.ReportProblemGetAcquirerBankListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemRequest;
import com.dorvoria.mobilewallet.network.models.ReportProblemResponse;

import java.util.Map;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;
import k7.u_2;

/**
 * getBankList takes no arguments. The complaint list is the only call here driven by a
 * caller-supplied map.
 */
public interface DisputeApi {

    @f_2("dispute/get-bank-list")
    b_2<ReportProblemGetAcquirerBankListResponse> getBankList();

    @f_2("dispute/get-complaint-list")
    b_2<ReportProblemGetComplaintListResponse> getComplaintList(
            @u_2 Map<String, String> reportProblemGetComplaintListQuery
    );

    @o_2("dispute/file-dispute")
    b_2<ReportProblemResponse> fileDispute(
            @a_2 ReportProblemRequest request
    );

}
