package selrivex.client.services

import play.api.libs.json.{JsError, JsSuccess, Json, Reads, Writes}
import play.api.libs.ws.{WSClient, WSResponse}
import controllers.Assets.OK

import scala.concurrent.{ExecutionContext, Future}

object JsonParserUtilityMethods {
  import ExecutionContext.Implicits.global

  /*
   * To Make an HTTP GET call and parse the JSON response into specified type
   *
   * @param url the get API end-point
   * @tparam R the type into which the response json has to be parsed
   *
   * @return Future of type R
   * */
  def wsGetAndParseResponse[R](url: String)(implicit wsClient: WSClient, formats: Reads[R]): Future[R] = {
    wsClient
      .url(url)
      .get()
      .map { res =>
        // Runs on the global execution context; anything parseResponse throws becomes a failed
        // Future, not an exception at the call site.
        parseResponse[R](url)(res)
      }
  }

  /*
   * To Make an HTTP POST call and parse the JSON response into specified type
   *
   * @param url the post API end-point
   * @param postData the entity that needs to be posted to end-point
   * @tparam P the type of post data
   * @tparam R the type into which the response json has to be parsed
   *
   * @return Future of type R
   * */
  def wsPostAndParseResponse[P, R](url: String, postData: P)(implicit wsClient: WSClient, writes: Writes[P], reads: Reads[R]): Future[R] = {
    wsClient
      .url(url)
      .post(Json.toJson(postData))
      .map { res =>
        parseResponse[R](url)(res)
      }
  }

  /**
   * Only status 200 is accepted; any other code, 201 and 204 included, fails with the status and
   * url. A body that is not JSON or does not fit R also fails.
   */
  private def parseResponse[R](url: String)(res: WSResponse)(implicit reads: Reads[R]) : R = {
    if (res.status == OK) {
      res.json.validate[R] match {
        case JsSuccess(value, _) =>
          value
        case JsError(errors)  =>
          throw new Exception(s"Error in parsing Json for API: $url : $errors")
      }
    }
    else {
      throw new Exception(s"${res.status} response for API : $url")
    }
  }
}
