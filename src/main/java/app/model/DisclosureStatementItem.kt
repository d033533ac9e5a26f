package app.model

import java.io.Serializable

/** The payday loan's disclosure statement, handed to the disclosure screen as an Intent extra. */
data class DisclosureStatementItem(
    val borrowerName: String?,
    val borrowerAddress: String?,
    val loanAmount: String?,
    val loanProcessingFee: String?,
    val loanNetProceeds: String?,
    val loanRepaymentTerm: String?,
    val interestRate: String?
) : Serializable {
    fun borrower() = borrowerName
    fun address() = borrowerAddress
    fun loanAmount() = loanAmount
    fun bankCharges() = loanProcessingFee
    fun netProceeds() = loanNetProceeds
    fun schedule() = loanRepaymentTerm
}
