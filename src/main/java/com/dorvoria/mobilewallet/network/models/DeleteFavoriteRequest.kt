/*
 * Request body that identifies the favourite to delete by its template name.
 */
package com.dorvoria.mobilewallet.network.models

class DeleteFavoriteRequest(var templateName : String
) {
}
