/*
 * Carries an array of PartnerInstitutionList entries on top of Response.
 */
package com.dorvoria.mobilewallet.network.models

class GetPartnerInstitutionResponse(var partnerInstitutionList: Array<PartnerInstitutionList>) : Response()
