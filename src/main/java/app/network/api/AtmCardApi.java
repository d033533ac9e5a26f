package app.network.api;

import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkATMCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkATMCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardResponse;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;

/**
 * Block and unblock share one request type and one response type and differ only by path.
 */
public interface AtmCardApi {

    /**
     * The card details lookup sits under "inquiry/", not "card/", and takes no arguments.
     */
    @f_2("inquiry/get-card-details")
    b_2<AccountDetails> getCardDetails();

    @o_2("card/link-card")
    b_2<LinkATMCardResponse> linkCard(
            @a_2 LinkATMCardRequest request
    );

    @o_2("card/replace-card")
    b_2<ReplaceATMCardResponse> replaceCard(
            @a_2 ReplaceATMCardRequest request
    );

    @o_2("card/block-card")
    b_2<BlockAndUnblockATMCardResponse> blockCard(
            @a_2 BlockAndUnblockATMCardRequest request
    );

    @o_2("card/unblock-card")
    b_2<BlockAndUnblockATMCardResponse> unblockCard(
            @a_2 BlockAndUnblockATMCardRequest request
    );

    @o_2("card/unlink-card")
    b_2<RemoveATMCardResponse> unlinkCard(
            @a_2 RemoveATMCardRequest request
    );

    @o_2("card/change-pin")
    b_2<ChangePinATMCardResponse> changePin(
            @a_2 ChangePinATMCardRequest request
    );

}
