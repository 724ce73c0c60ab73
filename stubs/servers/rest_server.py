#!/usr/bin/env python3
"""Stand-in for the app's REST service (the Retrofit base URL in di/NetworkModule.kt and the absolute URLs that
DalvoVexApiService names), served on 127.0.0.1 for the start command.

It answers METHOD /path with the file DATA/rest/METHOD/path.json (DATA/rest/METHOD/path?query.json first when the
request has a query), sent as it is: the file holds the app's whole response envelope {"status", "msg", "data"}.
A file without .json (e.g. a zip the app downloads) is served as it is too. Anything else gets HTTP 404 with the
envelope's error shape. Each request is printed with its body. Needs Debian's python3-aiohttp.
"""
import json
import mimetypes
import os

from aiohttp import web

from common import arguments, inside, log


def make_app(data):
    rest = f"{data}/rest"

    async def handle(request):
        body = await request.text()
        target = request.path_qs
        log("REST", f"{request.method} {target}" + (f" auth={request.headers['Authorization'][:16]}..." if "Authorization" in request.headers else ""))
        if body:
            log("REST", f"  body: {body}")
        path = request.path.lstrip("/")
        candidates = []
        if request.query_string:
            candidates.append(f"{path}?{request.query_string}.json")
        candidates += [f"{path}.json", path]
        for name in candidates:
            file = inside(rest, request.method, name)
            if file and os.path.isfile(file):
                log("REST", f"  -> {file}")
                content_type = "application/json" if file.endswith(".json") else (mimetypes.guess_type(file)[0] or "application/octet-stream")
                with open(file, "rb") as f:
                    return web.Response(body=f.read(), content_type=content_type)
        log("REST", "  -> 404 (no file in the data folder)")
        envelope = {"status": 404, "msg": f"no data file for {request.method} {request.path}", "data": None}
        return web.Response(status=404, text=json.dumps(envelope), content_type="application/json")

    app = web.Application(client_max_size=64 * 1024 * 1024)
    app.router.add_route("*", "/{tail:.*}", handle)
    return app


if __name__ == "__main__":
    args = arguments("REST stand-in", 18080)
    log("REST", f"serving {args.data}/rest on http://127.0.0.1:{args.port}/")
    web.run_app(make_app(args.data), host="127.0.0.1", port=args.port, print=None)
